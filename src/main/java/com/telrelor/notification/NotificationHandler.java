package com.telrelor.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Schedules a one-shot RTC_WAKEUP alarm that broadcasts to the given receiver class after a delay
 * counted from now.
 */
public class NotificationHandler {

	public final static int SECOND = 0;
	public final static int MINUTE = 1;
	public final static int HOUR = 2;
	public final static int DAY = 3;
	
	/** 
	 * Creates scheduled notification.
	 * @param con, context of your application.
	 * @param timeType, scheduling type. Ex: day
	 * @param timeValue, how many time units to add
	 * @param notification, notification class.
	 */
	public void createScheduledNotification(Context con, int timeType, int timeValue, Class<?> notification)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());

		// add the requested time to the current time
		if (timeType == SECOND)
			cal.add(Calendar.SECOND, timeValue);
		else if (timeType == MINUTE)
			cal.add(Calendar.MINUTE, timeValue);
		else if (timeType == HOUR)
			cal.add(Calendar.HOUR, timeValue);
		else if (timeType == DAY)
			cal.add(Calendar.HOUR_OF_DAY, timeValue * 24);

		// An unrecognised timeType adds nothing, and the alarm fires at the current time.
		AlarmManager am = (AlarmManager) con.getSystemService(Context.ALARM_SERVICE);

		// The request code comes from the current time, so each call gets its own PendingIntent
		// and earlier alarms are not replaced; the long is truncated to int.
		int requestCode = (int) System.currentTimeMillis();
		Intent intent = new Intent(con, notification);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(con, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), pendingIntent);

	}

}
