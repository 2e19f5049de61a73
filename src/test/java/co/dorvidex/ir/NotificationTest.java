/*
 * Checks the ongoing date notification (id 1) and event reminders (id 2) through Robolectric's
 * notification and alarm shadows. Expected text is rebuilt here from mi_to_sh, oghat and local
 * copies of the app's name tables and digit conversion, so any change to the app's wording has to
 * be mirrored here. Setting files written with write_file switch on the zodiac title and
 * prayer-time text before Notification_on runs again. Reminder tests insert rows into the app's
 * table and expect only the earliest upcoming event to be scheduled.
 */
package co.dorvidex.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

// The date notification renewed by Ncrone, and event reminders set by Cronpremision and shown by alarm.
public class NotificationTest extends AppTest {
    /**
     * Same order as a_2.b, g and k: Sunday first, then the months from the first one.
     */
    static final String[] DAYS = {"یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنجشنبه", "جمعه", "شنبه"};
    static final String[] MONTHS = {"فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};
    static final String[] ZODIAC = {"حمل", "ثور", "جوزا", "سرطان", "اسد", "سنبله", "میزان", "عقرب", "قوس", "جدی", "دلو", "حوت"};

    ShadowNotificationManager notifications() {
        return shadowOf(activity.getSystemService(NotificationManager.class));
    }

    ShadowAlarmManager alarms() {
        return shadowOf(activity.getSystemService(AlarmManager.class));
    }

    static String persian(String digits) {
        StringBuilder sb = new StringBuilder();
        for (char c : digits.toCharArray()) {
            // Like a_2.j, shifts each digit onto the Persian ones; the inputs here hold only ASCII
            // digits.
            sb.append(Character.isDigit(c) ? (char) ('۰' + c - '0') : c);
        }
        return sb.toString();
    }

    // the Ncrone alarm at 00:00:01 of the next day
    void assertNcroneSetForTomorrow() {
        // Midnight plus one second tomorrow in the default zone, with milliseconds zeroed so it
        // matches the trigger time exactly.
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        next.set(Calendar.HOUR_OF_DAY, 0);
        next.set(Calendar.MINUTE, 0);
        next.set(Calendar.SECOND, 1);
        next.set(Calendar.MILLISECOND, 0);
        // Both the trigger time and the Ncrone target of the next scheduled alarm must match.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(next.getTimeInMillis(), alarm.triggerAtTime);
        assertEquals(Ncrone.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dateNotificationShowsTodayAndIsRenewedTomorrow() {
        Calendar today = Calendar.getInstance();
        String[] sh = elzInv.mi_to_sh(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)).split("-");
        String month = MONTHS[Integer.parseInt(sh[1]) - 1];
        // Weekday, a Persian comma, the day in Persian digits, then the month and year; the double
        // spaces are part of the expected text.
        String day = DAYS[today.get(Calendar.DAY_OF_WEEK) - 1] + "،  " + persian(sh[2]) + "  ";

        assertEquals(1, elzInv.Notification_on());
        Notification notification = notifications().getNotification(1);
        assertEquals(day + month + "  " + persian(sh[0]), notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertNcroneSetForTomorrow();

        // These files turn on the zodiac name and the prayer-time lines for the city and lat-lon
        // written here.
        elzInv.write_file("falaki-notification.txt", "on");
        elzInv.write_file("oghwat-notification.txt", "on");
        elzInv.write_file("oghwat-theme.txt", "1");
        elzInv.write_file("oghwat-name.txt", "تهران");
        elzInv.write_file("oghwat-coor.txt", "35.6892-51.3890");
        elzInv.Notification_on();
        notification = notifications().getNotification(1);
        String zodiac = ZODIAC[Integer.parseInt(sh[1]) - 1];
        assertEquals(day + month + " ( " + zodiac + " )   " + persian(sh[0]), notification.extras.getString(Notification.EXTRA_TITLE));
        // Same day, place and 3.5-hour zone as the files; indexes 0, 2 and 5 are fajr, dhuhr and
        // maghrib in oghat's order.
        String[] times = elzInv.oghat(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 35.6892, 51.3890, 3.5).split("-");
        assertEquals("\nتهران\nاذان صبح امروز     " + persian(times[0]) + "\nاذان ظهر     " + persian(times[2]) + "\nاذان مغرب     " + persian(times[5]),
                notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        // Turning it off cancels notification 1 and leaves no alarm, so the daily renewal stops
        // too.
        assertEquals(1, elzInv.Notification_off());
        assertNull(notifications().getNotification(1));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void ncroneRenewsTheNotificationWithNoActivity() {
        // With the activity destroyed, the receiver alone must post the notification and
        // reschedule from the application context.
        controller.pause().stop().destroy();
        new Ncrone().onReceive(activity.getApplicationContext(), new Intent());
        assertEquals(1, notifications().size());
        assertNcroneSetForTomorrow();
    }

    void events(long now) {
        // Rows relative to now: a user-event two hours ahead, an event one hour ahead, a past
        // event and a note one minute ahead; the expected reminder is the one-hour event, so the
        // past row and the note must be skipped.
        elzInv.create_table();
        elzInv.Insert_table("1", "بعدی", String.valueOf(now + 7200000), "", "", "", "", "", "", "", "user-event");
        elzInv.Insert_table("1", "نزدیک", String.valueOf(now + 3600000), "", "", "", "", "", "", "", "event");
        elzInv.Insert_table("1", "گذشته", String.valueOf(now - 1000), "", "", "", "", "", "", "", "event");
        elzInv.Insert_table("1", "یادداشت", String.valueOf(now + 60000), "", "", "", "", "", "", "", "note");
    }

    void assertAlarmFor(String title, long at) {
        ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
        assertEquals(at, next.triggerAtTime);
        Intent intent = shadowOf(next.operation).getSavedIntent();
        // The reminder alarm targets the alarm receiver and carries the event title and
        // notification id 2.
        assertEquals(alarm.class.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals("2", intent.getStringExtra("notiid"));
    }

    @Test
    public void exactAlarmPermissionSetsTheEarliestUpcomingEvent() {
        long now = System.currentTimeMillis();
        events(now);
        // Without the exact-alarm permission, the broadcast must schedule nothing.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        activity.sendBroadcast(new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));
        // Drains the main looper so the broadcast is handled before the check.
        page();
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        activity.sendBroadcast(new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED));
        page();
        assertAlarmFor("نزدیک", now + 3600000);
    }

    @Test
    public void alarmShowsTheReminderAndSetsTheNext() {
        long now = System.currentTimeMillis();
        events(now);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // The receiver shows whatever title the intent carries, even the past event's, and then
        // schedules the next upcoming event itself.
        Intent intent = new Intent(activity, alarm.class).putExtra("title", "گذشته").putExtra("notiid", "2");
        new alarm().onReceive(activity.getApplicationContext(), intent);

        Notification reminder = notifications().getNotification(2);
        assertEquals("گذشته", reminder.extras.getString(Notification.EXTRA_TITLE));
        // Looks up the channel the reminder was posted on to confirm its default importance.
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, activity.getSystemService(NotificationManager.class).getNotificationChannel(reminder.getChannelId()).getImportance());
        assertEquals(index.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        assertAlarmFor("نزدیک", now + 3600000);
    }
}
