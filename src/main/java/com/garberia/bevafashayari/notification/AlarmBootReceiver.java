/*
 * Broadcast receiver that reacts to any intent delivered to it by having NotificationHelper
 * reschedule the repeating elapsed-time notification.
 */
package com.garberia.bevafashayari.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBootReceiver extends BroadcastReceiver {

    /**
     * Public no-argument constructor the system needs to create the receiver from the manifest.
     */
    public AlarmBootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationHelper.scheduleRepeatingElapsedNotification(context);

    }
}
