/*
 * Reads the SIM serial through TelephonyManager. A missing service, a null serial or a
 * SecurityException, for example when the phone-state permission is absent, all come back as an
 * empty string, so callers only test for emptiness.
 */
package com.quavivex.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

public final class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * The SIM's serial number, or "" where it can't be read.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSimSerialNumber() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String serial = tm == null ? null : tm.getSimSerialNumber();
            return serial == null ? "" : serial;
        } catch (SecurityException e) {
            return "";
        }
    }

}
