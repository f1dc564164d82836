/*
 * Stand-in for the i-mobile ad SDK's failure reasons (an ad service, not rebuilt). The stand-in
 * never fails, so it names no reason.
 */
package jp.co.imobile.sdkads.android;

public enum FailNotificationReason {
}
