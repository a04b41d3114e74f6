/*
 * Holds the Application passed to initialize; getApp returns null until then, and AppUtils,
 * PhoneUtils, ScreenUtils and ToastUtils all reach system services through it.
 */
package com.quavivex.common.util;

import android.app.Application;

public final class Utils {

    private static Application sApp;

    private Utils() {
    }

    public static void initialize(Application app) {
        sApp = app;
    }

    public static Application getApp() {
        return sApp;
    }

}
