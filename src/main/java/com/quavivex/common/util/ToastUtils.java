/*
 * Shows short toasts whose view is a plain TextView styled from three static settings. show posts
 * to the main looper, so it can be called from worker threads.
 */
package com.quavivex.common.util;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {

    private static int sBgColor = Color.DKGRAY;
    private static int sTextColor = Color.WHITE;
    /**
     * In pixels; it sets both the text size and the padding.
     */
    private static int sTextSize = 36;

    private ToastUtils() {
    }

    public static void setBgColor(int color) {
        sBgColor = color;
    }

    public static void setTextColor(int color) {
        sTextColor = color;
    }

    public static void setTextSize(int px) {
        sTextSize = px;
    }

    /**
     * Shows a short toast; may be called from any thread.
     */
    @SuppressWarnings("deprecation")
    public static void show(CharSequence text) {
        // A new Handler per call; colours and size are read when the post runs, so a setter called
        // in between still affects a pending toast.
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView view = new TextView(Utils.getApp());
            view.setText(text);
            view.setTextColor(sTextColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, sTextSize);
            view.setBackgroundColor(sBgColor);
            // Horizontal padding equals the text size and vertical padding is half of it, for
            // example 36 px gives 36 left and right and 18 top and bottom.
            view.setPadding(sTextSize, sTextSize / 2, sTextSize, sTextSize / 2);
            Toast toast = new Toast(Utils.getApp());
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        });
    }

}
