/*
 * Holds one compile-time debug flag, set to true for the whole app.
 */
package jp.co.zenrerix.dagashiya;

public class Consts {
	public static final boolean DEBUG = true;
}
