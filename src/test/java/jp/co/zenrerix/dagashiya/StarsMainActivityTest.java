/*
 * Robolectric tests of StarsMainActivity, each against a freshly created, started and resumed
 * activity. They check that creation stores the activity as the shared context and starts
 * RankPlatService. They check that a later resume listener replaces an earlier one and fires only
 * once. They check that local notifications become wake-up alarms, are cancelled by id, and are
 * posted by LocalNotificationReceiver when fired.
 */
package jp.co.zenrerix.dagashiya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import jp.co.zenrerix.dagashiya.ranking.RankPlatService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class StarsMainActivityTest {
	private ActivityController<StarsMainActivity> controller;
	private StarsMainActivity activity;

	@Before
	public void setUp() {
		// setup() already runs the first resume, so listeners set in a test only see later
		// resumes.
		controller = Robolectric.buildActivity(StarsMainActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void launchKeepsContextAndStartsRankService() {
		assertSame(activity, StarsMainActivity.getContext());
		final Intent service = shadowOf(activity).getNextStartedService();
		assertEquals(RankPlatService.class.getName(), service.getComponent().getClassName());
	}

	@Test
	public void resumeListenerRunsOnceAndIsReplaced() {
		// One counter per listener, so the test can tell which one ran.
		final int[] calls = new int[2];
		activity.setOnResumeListener(() -> calls[0]++);
		activity.setOnResumeListener(() -> calls[1]++);
		controller.pause().resume();
		// The second cycle must not count again, so a listener is dropped after it runs once.
		controller.pause().resume();
		assertEquals(0, calls[0]);
		assertEquals(1, calls[1]);
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	@Test
	public void notificationsAreScheduledAndCancelledById() {
		// Read before scheduling, so each trigger time should be about now plus the delay in
		// milliseconds.
		final long now = System.currentTimeMillis();
		StarsMainActivity.showLocalNotification("one", 60, 1);
		StarsMainActivity.showLocalNotification("two", 120, 2);
		assertEquals(2, alarms().size());
		for (final ScheduledAlarm alarm : alarms()) {
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			final Intent intent = shadowOf(alarm.operation).getSavedIntent();
			final int id = intent.getIntExtra("notification_id", 0);
			assertEquals(id == 1 ? "one" : "two", intent.getStringExtra("message"));
			// The delays are 60 s for id 1 and 120 s for id 2, so the expected triggers are
			// now+60000 and now+120000, which is id*60000; 5000 ms of slack covers the time
			// between the clock read and scheduling.
			assertTrue(Math.abs(alarm.getTriggerAtMs() - now - id * 60000L) < 5000);
		}

		// Id 3 was never scheduled, so cancelling it leaves both alarms in place.
		StarsMainActivity.cancelLocalNotification(3);
		assertEquals(2, alarms().size());
		StarsMainActivity.cancelLocalNotification(1);
		assertEquals(1, alarms().size());
		assertEquals(2, shadowOf(alarms().get(0).operation).getSavedIntent().getIntExtra("notification_id", 0));
	}

	@Test
	public void firedAlarmPostsNotification() throws Exception {
		StarsMainActivity.showLocalNotification("come back", 60, 7);
		// Sending the alarm's PendingIntent delivers the broadcast, and idling the main looper
		// runs the receiver before the assertions.
		alarms().get(0).operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		final NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		final Notification notification = shadowOf(nm).getNotification(7);
		assertEquals("come back", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(activity.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(StarsMainActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		// Nothing else was scheduled, so only id 7 has a notification.
		assertNull(shadowOf(nm).getNotification(1));
	}
}
