/*
 * On each broadcast, makes sure the notification channel exists, then posts a notification whose
 * tap launches SplashActivity.
 */
package com.jalnotia.japanesewriting.received;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.jalnotia.japanesewriting.R;
import com.jalnotia.japanesewriting.ui.splash.SplashActivity;

/**
 * Posts the daily reminder to learn; tapping it opens the app.
 */
public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Must match the channel given to the builder below; on Android O and later, a notification
     * posted to a channel that does not exist is not shown.
     */
    private static final String CHANNEL_ID = "learn_daily";
    /**
     * A fixed id, so each new reminder replaces the one still showing instead of stacking.
     */
    private static final int NOTIFICATION_ID = 100;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O; creating a channel that already exists does not
        // duplicate it, so this can run on every broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with the same target intent gives the same PendingIntent on every
        // broadcast.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, SplashActivity.class), PendingIntent.FLAG_IMMUTABLE);
        // setAutoCancel removes the notification once it is tapped.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_hira_a)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notify_learn))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build());
    }
}
