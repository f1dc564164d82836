/*
 * Turns a fired alarm broadcast into a notification. It reads the id and message extras from the
 * intent and builds a notification titled with the app name whose tap reopens StarsMainActivity.
 * It posts the notification under that same id, so a second alarm with the id replaces it.
 */
package jp.co.zenrerix.dagashiya;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the alarm that StarsMainActivity.showLocalNotification sets and posts its notification.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, final Intent intent) {
		// getPendingIntent の extras
		final int notificationId = intent.getIntExtra("notification_id", 0);
		final String message = intent.getStringExtra("message");

		// タップでアプリを開く
		final Intent launch = new Intent(context, StarsMainActivity.class);
		// The notification id is also the request code, so each id keeps its own PendingIntent,
		// and FLAG_UPDATE_CURRENT reuses one that already exists for that id.
		final PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, launch, PendingIntent.FLAG_UPDATE_CURRENT);

		final Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(message)
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(notificationId, notification);
	}
}
