/*
 * When the broadcast arrives on Android 12 or later and the app may schedule exact alarms, reads
 * every row of the local dorvidex table. It keeps rows whose c11 type ends in "event" and whose c3
 * time, in milliseconds, lies in the future, and schedules one exact wake-up alarm for the
 * earliest of them. The alarm sends a broadcast to the alarm receiver carrying the event title and
 * a notiid of "2".
 */
package co.dorvidex.ir;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.util.ArrayList;

public class Cronpremision extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        // canScheduleExactAlarms exists only from API 31, so older devices skip all work here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
            boolean alarmManagerPremision = alarmManager.canScheduleExactAlarms();

            if (alarmManagerPremision) {
                try {
                    SQLiteDatabase sql_1 = context.openOrCreateDatabase("Totall_Dorvidex_Database.db", Context.MODE_PRIVATE, null);
                    String selectqueryshow = "Select * from dorvidex";
                    Cursor cursorshow = sql_1.rawQuery(selectqueryshow, null);

                    ArrayList list_time_mili=new ArrayList();
                    ArrayList list_title=new ArrayList();
                    long milliseconds = System.currentTimeMillis();

                    if (cursorshow.moveToFirst()){
                        do {
                            String type=cursorshow.getString(cursorshow.getColumnIndex("c11"));
                            if (type.endsWith("event")){
                                // c3 holds the time as text; a non-numeric value throws, and the
                                // catch below abandons the scan with no alarm set.
                                Long timemili = Long.parseLong(cursorshow.getString(cursorshow.getColumnIndex("c3")));
                                String title=cursorshow.getString(cursorshow.getColumnIndex("c2"));
                                // Strict comparison drops events at or before the current moment.
                                if (milliseconds < timemili){
                                    list_time_mili.add(timemili);
                                    list_title.add(title);
                                }
                            }
                        } while (cursorshow.moveToNext());

                        // The cursor reads from the open database, so both are closed only after
                        // the scan ends.
                        cursorshow.close();
                        sql_1.close();
                        long evet=0;
                        int if_index=0;
                        String title1;
                        Long timemili1;
                        if (list_time_mili.size() != 0){
                            // pick the earliest upcoming event
                            evet=(long) list_time_mili.get(0);
                            // Strict less-than keeps the first of equal times, e.g. times 500,
                            // 300, 300 select index 1.
                            for(int i=0; i<list_time_mili.size(); i++){
                                if ((long) list_time_mili.get(i) < evet) {
                                    evet=(long) list_time_mili.get(i);
                                    if_index=i;
                                }
                            }
                            timemili1=(Long) list_time_mili.get(if_index);
                            title1=(String) list_title.get(if_index);
                            Intent notification_intent = new Intent(context, alarm.class);
                            notification_intent.putExtra("title", title1);
                            notification_intent.putExtra("notiid", "2");
                            // Request code 1 with FLAG_CANCEL_CURRENT replaces any alarm this code
                            // set earlier, so each run leaves one pending event alarm.
                            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, notification_intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT);
                            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timemili1, pendingIntent);
                        }

                    }else{
                        // An empty table closes resources and schedules nothing.
                        cursorshow.close();
                        sql_1.close();
                    }
                }catch (Exception e){}
            }
        }

    }
}
