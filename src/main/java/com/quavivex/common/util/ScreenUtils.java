/*
 * Screen helpers on the Application from Utils: one turns the display on and disables the
 * keyguard, the other reads the default display's size in pixels.
 */
package com.quavivex.common.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Point;
import android.os.PowerManager;
import android.view.WindowManager;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Turns the screen on and lifts the keyguard.
     */
    @SuppressWarnings("deprecation")
    public static void wakeUpAndUnlock() {
        Context context = Utils.getApp();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "app:wakeUp");
        // The wake lock is not kept anywhere and is released by its 10-second timeout.
        wakeLock.acquire(10000);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        km.newKeyguardLock("unLock").disableKeyguard();
    }

    @SuppressWarnings("deprecation")
    public static Point getScreenSize() {
        WindowManager wm = (WindowManager) Utils.getApp().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getSize writes the width into x and the height into y of the returned point.
        wm.getDefaultDisplay().getSize(point);
        return point;
    }

}
