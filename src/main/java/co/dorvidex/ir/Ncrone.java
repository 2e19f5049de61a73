package co.dorvidex.ir;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Ncrone extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // renews the date notification and sets itself for the next day
        try {
            index.Notification_on(context);
        } catch (Exception e) {
        }
    }
}
