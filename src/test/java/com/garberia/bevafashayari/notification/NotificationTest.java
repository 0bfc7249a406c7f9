/*
 * Checks the daily shayari notification from start to finish under Robolectric. Starting the home
 * screen must save notification data to FILE_NOT.txt, create the notification channel, enable the
 * boot receiver and schedule a daily repeating alarm. Firing that alarm must post one
 * notification, built from a saved category and status pair, and tapping it must open the home
 * screen. After the alarm is cancelled, a boot broadcast must schedule it again. A second test
 * calls AlarmReceiver directly to check that it picks only from its built-in lines when no file
 * exists, and only from the saved pairs when one does.
 */
package com.garberia.bevafashayari.notification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.garberia.bevafashayari.MainActivity;
import com.garberia.bevafashayari.ServerTestBase;
import com.garberia.bevafashayari.models.NotModel;
import com.garberia.bevafashayari.utils.Utility;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationTest extends ServerTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
    private final AlarmManager alarms = app.getSystemService(AlarmManager.class);

    /**
     * String.valueOf turns a missing extra into the text "null" instead of null, so the
     * concatenations and contains checks below never throw.
     */
    private static String text(Notification n, String key) {
        return String.valueOf(n.extras.getCharSequence(key));
    }

    @Test
    public void alarmSetByHomePostsASavedShayariThatOpensHomeAndBootSetsItAgain() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The test polls until the home screen has written the saved data, because the alarm's
        // notification and the check at the end of this block read that file.
        waitFor(() -> app.getFileStreamPath("FILE_NOT.txt").exists());
        assertNotNull(notifications.getNotificationChannel("CH_ID_BEWAFA_SHAYARI"));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, AlarmBootReceiver.class)));

        // Peeking leaves the alarm queued so it can be fired below; an interval of INTERVAL_DAY
        // means it repeats once a day.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        shadowOf(alarms).fireAlarm(alarm);
        // Any work the receiver posts to the main thread only runs when the looper is idled, so
        // the notification list is read after this.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("CH_ID_BEWAFA_SHAYARI", n.getChannelId());
        List<String> saved = new ArrayList<>();
        // Builds every "category: status" pair from the saved JSON in the same shape as title + ":
        // " + text. A category "A" with status "a1" gives "A: a1", so the notification must show a
        // pair that is really in the file.
        for (NotModel.CategoryBean c : new Gson().fromJson(Utility.readFromFile(app, "FILE_NOT"), NotModel.class).getCategory())
            for (NotModel.CategoryBean.StatusBean s : c.getStatus())
                saved.add(c.getCategory_name() + ": " + s.getStatus());
        assertTrue(saved.contains(text(n, Notification.EXTRA_TITLE) + ": " + text(n, Notification.EXTRA_TEXT)));

        // Sending the content PendingIntent and idling records the launched activity on the shadow
        // application, where the next line reads it.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // After a reboot the alarm is gone until the boot broadcast sets it again.
        alarms.cancel(alarm.operation);
        // Cancelling the alarm's operation leaves nothing scheduled, which is the state the boot
        // receiver has to repair.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The rescheduled operation's saved intent must target AlarmReceiver, so the boot path
        // schedules the same receiver the home screen did.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Calls onReceive directly, with no alarm involved, and reads back the notification posted
     * under id NotificationHelper.ALARM_TYPE_RTC. Each call posts under that same id, so the
     * latest one is returned.
     */
    private Notification deliver(AlarmReceiver receiver) {
        receiver.onReceive(app, new Intent(app, AlarmReceiver.class));
        return shadowOf(notifications).getNotification(NotificationHelper.ALARM_TYPE_RTC);
    }

    @Test
    public void picksStayInsideTheirListsAndWithoutSavedDataABuiltInLineShows() {
        AlarmReceiver receiver = new AlarmReceiver();
        // No FILE_NOT file exists in this test, so each of the 200 deliveries must use the fixed
        // title and a line from the receiver's own textList. This many random picks gives an
        // out-of-range index many chances to show.
        for (int i = 0; i < 200; i++) {
            Notification n = deliver(receiver);
            assertEquals("Hindi Bewafa Shayari", text(n, Notification.EXTRA_TITLE));
            assertTrue(receiver.textList.contains(text(n, Notification.EXTRA_TEXT)));
        }

        // One category with one status leaves exactly one possible pick, so the result must be "A:
        // a1".
        Utility.writeToFile(app, "{\"category\": [{\"category_name\": \"A\", \"status\": [{\"status\": \"a1\"}]}]}", "FILE_NOT");
        Notification one = deliver(new AlarmReceiver());
        assertEquals("A: a1", text(one, Notification.EXTRA_TITLE) + ": " + text(one, Notification.EXTRA_TEXT));

        // Two categories with two and three statuses give the five pairs listed below. A pick that
        // joined B's name with one of A's statuses, such as "B: a1", would fail the check.
        Utility.writeToFile(app, "{\"category\": [{\"category_name\": \"A\", \"status\": [{\"status\": \"a1\"}, {\"status\": \"a2\"}]},"
                + " {\"category_name\": \"B\", \"status\": [{\"status\": \"b1\"}, {\"status\": \"b2\"}, {\"status\": \"b3\"}]}]}", "FILE_NOT");
        List<String> all = Arrays.asList("A: a1", "A: a2", "B: b1", "B: b2", "B: b3");
        // A fresh receiver is used for each delivery, so each pick reads the file anew.
        for (int i = 0; i < 40; i++) {
            Notification n = deliver(new AlarmReceiver());
            assertTrue(all.contains(text(n, Notification.EXTRA_TITLE) + ": " + text(n, Notification.EXTRA_TEXT)));
        }
    }
}
