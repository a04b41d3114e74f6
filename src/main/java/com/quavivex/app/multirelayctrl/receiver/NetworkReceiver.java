package com.quavivex.app.multirelayctrl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import org.apache.log4j.Logger;

public class NetworkReceiver extends BroadcastReceiver {
    private static final String MY_PKG_NAME = "com.quavivex.app.multirelayctrl";
    private final Logger logger = Logger.getLogger(NetworkReceiver.class);
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            logger.debug("监听到设备重启...");
            // relaunch the app 90 seconds after boot
            handler.postDelayed(() -> {
                Intent startIntent = context.getPackageManager().getLaunchIntentForPackage(MY_PKG_NAME);
                if (startIntent != null) context.startActivity(startIntent);
            }, 90 * 1000);
        } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            logger.debug("监听到网络状态变化...");
        }
    }
}
