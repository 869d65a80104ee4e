package com.jalnotia.japanesewriting.ui.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class NotificationScheduler {

    /**
     * A repeating alarm every numDay days that broadcasts to the receiver class. The PendingIntent
     * is the same on every call, so a new call replaces the alarm instead of adding one.
     */
    public static void setAlarmLearnDaily(Context context, Class<?> receiver, int numDay) {
        long interval = AlarmManager.INTERVAL_DAY * numDay;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, receiver),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + interval, interval, pendingIntent);
    }
}
