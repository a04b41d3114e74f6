/*
 * Broadcast receiver that reacts to two actions: after device boot it arranges for this app's
 * launch activity to start again, and on a connectivity change it only writes a debug log. Any
 * other action is ignored.
 */
package com.quavivex.app.multirelayctrl.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import org.apache.log4j.Logger;

public class NetworkReceiver extends BroadcastReceiver {
    private static final String MY_PKG_NAME = "com.quavivex.app.multirelayctrl";
    private final Logger logger = Logger.getLogger(NetworkReceiver.class);

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            logger.debug("监听到设备重启...");
            // relaunch the app 90 seconds after boot, by an alarm that outlives this process
            Intent startIntent = context.getPackageManager().getLaunchIntentForPackage(MY_PKG_NAME);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Nothing is scheduled when the package has no launch intent. The elapsed-realtime
            // clock counts from boot, and the WAKEUP type lets the alarm fire while the device
            // sleeps.
            if (startIntent != null) alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 90 * 1000, PendingIntent.getActivity(context, 0, startIntent, 0));
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            logger.debug("监听到网络状态变化...");
        }
    }
}
