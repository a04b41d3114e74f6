/*
 * Reads this app's own PackageInfo through the Application held by Utils, turning the checked
 * NameNotFoundException into an unchecked IllegalStateException.
 */
package com.quavivex.common.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    public static PackageInfo getAppInfo() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

}
