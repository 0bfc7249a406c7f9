package com.garberia.bevafashayari.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;

/**
 * Schedules the daily shayari notification and keeps it scheduled across reboots.
 */
public class NotificationHelper {

    /**
     * Request code of the alarm's and the notification's PendingIntents, and the notification id.
     */
    public static final int ALARM_TYPE_RTC = 100;

    /**
     * A repeating alarm to AlarmReceiver, once a day from a day after now; setting it again
     * replaces the earlier one.
     */
    public static void scheduleRepeatingElapsedNotification(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Same request code and target as before, so this matches the earlier PendingIntent;
        // changing either would add a second alarm instead of replacing it.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, ALARM_TYPE_RTC, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Counts time since boot and wakes the device; inexact, so the system may shift delivery.
        // Alarms do not survive a reboot, hence the boot receiver.
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    /**
     * AlarmBootReceiver is off in the manifest until the alarm has been scheduled once.
     */
    public static void enableBootReceiver(Context context) {
        ComponentName receiver = new ComponentName(context, AlarmBootReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
