/*
 * Posts a notification whose title and id come from the intent extras, and tapping it opens the
 * index activity as a launcher entry. It then passes the same intent on to Cronpremision.
 */
package co.dorvidex.ir;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class alarm extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String title = intent.getStringExtra("title");
            // A missing or non-numeric notiid makes parseInt throw, so no notification is posted,
            // but the Cronpremision call below still runs.
            int notiid = Integer.parseInt(intent.getStringExtra("notiid"));

            String name = "dorvidex_event";
            NotificationChannel mChannel = new NotificationChannel(name, name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription(name);
            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);

            Intent i = new Intent(context, index.class);
            i.setAction(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
            // PendingIntent.
            PendingIntent pi = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification.Builder builder = new Notification.Builder(context, name);
            builder.setSmallIcon(android.R.drawable.ic_popup_reminder);
            builder.setContentTitle(title);
            builder.setContentIntent(pi);
            // Posting again with the same notiid replaces the earlier notification rather than
            // adding one.
            notificationManager.notify(notiid, builder.build());
        } catch (Exception e) {
        }

        // set the next upcoming event
        new Cronpremision().onReceive(context, intent);
    }
}
