/*
 * Robolectric test that calls createScheduledNotification once for each time unit with an amount
 * of 30, reading the results from the shadow alarm manager. It checks that each call schedules an
 * RTC_WAKEUP alarm due after the right delay whose saved broadcast targets the given receiver
 * class. Reminder is an empty receiver that serves only as that target class.
 */
package com.telrelor.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationHandlerTest {

	public static class Reminder extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}

	@Test
	public void eachCallSetsOneAlarmForItsReceiverAfterTheGivenTime() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		int[] types = {NotificationHandler.SECOND, NotificationHandler.MINUTE, NotificationHandler.HOUR, NotificationHandler.DAY};
		// These are the expected delays in milliseconds for 30 seconds, minutes, hours and days.
		// They are longs because 30 days is 2,592,000,000 ms, which is more than the largest int.
		long[] delays = {30 * 1000L, 30 * 60 * 1000L, 30 * 3600 * 1000L, 30 * 86400 * 1000L};
		for (int i = 0; i < types.length; i++) {
			// The time is taken before the call, so the delay can only grow from the nominal
			// value. Up to 1000 ms of slack is allowed for time spent inside the call.
			long before = System.currentTimeMillis();
			new NotificationHandler().createScheduledNotification(app, types[i], 30, Reminder.class);
			// getNextScheduledAlarm removes the alarm it returns. The final check for an empty
			// list therefore proves each call left exactly one alarm.
			ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			long delay = alarm.getTriggerAtMs() - before;
			assertTrue(delay >= delays[i] && delay < delays[i] + 1000);
			Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
			assertEquals(Reminder.class.getName(), broadcast.getComponent().getClassName());
		}
		assertEquals(0, alarms.getScheduledAlarms().size());
	}
}
