/*
 * Robolectric tests for the daily learning reminder. MainActivity must leave exactly one repeating
 * alarm that targets AlarmReceiver. When that receiver runs, it posts a notification whose tap
 * intent opens SplashActivity.
 */
package com.jalnotia.japanesewriting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.jalnotia.japanesewriting.received.AlarmReceiver;
import com.jalnotia.japanesewriting.ui.custom.Contants;
import com.jalnotia.japanesewriting.ui.home.MainActivity;
import com.jalnotia.japanesewriting.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startingMainLeavesOneRepeatingAlarmForTheReceiver() {
        // The activity goes through setup and then stop, restart and start, and the test still
        // expects a single alarm, so starting again must not add a second one.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().restart().start();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // The repeat interval is one day times the constant's number of days.
        assertEquals(AlarmManager.INTERVAL_DAY * Contants.NUM_DAY_ALARM_LEARN_DAILY, alarms.get(0).getIntervalMs());
        // The alarm's PendingIntent keeps the broadcast intent, which names the receiver class.
        Intent broadcast = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), broadcast.getComponent().getClassName());
    }

    @Test
    public void receivingTheAlarmPostsANotificationThatOpensTheApp() {
        // onReceive is called directly, so no alarm has to fire.
        new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals(context.getString(R.string.notify_learn), shadowOf(notifications.get(0)).getContentText());
        // The notification's content intent opens the splash screen rather than the main screen.
        Intent open = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
    }
}
