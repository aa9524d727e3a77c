package com.tallalix.statisticaldata.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.tallalix.statisticaldata.receiver.AlarmReceiver;

import java.util.Calendar;

/**
 * The alarm that wakes {@link AlarmReceiver} inside the upload hours.
 */
public class StatisticalDataAlarm {
	private final Context mContext;
	private final AlarmManager mAlarmManager;

	public StatisticalDataAlarm(Context context) {
		mContext = context.getApplicationContext();
		mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	}

	private PendingIntent getPendingIntent() {
		Intent intent = new Intent(mContext, AlarmReceiver.class);
		return PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Fires first at the next moment inside startHour..endHour (now when now is inside), then every
	 * days days. Replaces any alarm set before.
	 */
	public void setAlarm(int startHour, int endHour, int days) {
		Calendar first = Calendar.getInstance();
		int hour = first.get(Calendar.HOUR_OF_DAY);
		if (hour < startHour || hour > endHour) {
			if (hour > endHour) {
				first.add(Calendar.DAY_OF_YEAR, 1);
			}
			first.set(Calendar.HOUR_OF_DAY, startHour);
			first.set(Calendar.MINUTE, 0);
			first.set(Calendar.SECOND, 0);
			first.set(Calendar.MILLISECOND, 0);
		}
		mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, first.getTimeInMillis(),
				days * AlarmManager.INTERVAL_DAY, getPendingIntent());
	}

	public void cancelAlarm() {
		mAlarmManager.cancel(getPendingIntent());
	}
}
