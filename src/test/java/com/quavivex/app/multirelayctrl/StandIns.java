package com.quavivex.app.multirelayctrl;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import attend.AttendServer;

import java.io.IOException;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The stand-ins of stubs/ for the tests, and waits on what the app does off the main thread. The attendance
 * stand-in keeps one port for the whole run: HttpHelper keeps the first attendance URL it is given.
 */
final class StandIns {

    private static AttendServer attend;
    private static int attendPort;

    private StandIns() {
    }

    static synchronized AttendServer attend() throws IOException {
        if (attend == null) {
            attend = new AttendServer(attendPort, "stubs/attend/accounts.json");
            attendPort = attend.port();
            System.setProperty("attend.api.url", attend.url());
        }
        return attend;
    }

    static synchronized void stopAttend() {
        attend.stop();
        attend = null;
    }

    /** Turns the main looper until the supplier gives something, for up to 5 s. */
    static <T> T await(Supplier<T> what) {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            T value = what.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("nothing came within 5 s");
        return null;
    }

    static Intent awaitStarted(Activity activity) {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    static String awaitToast() {
        Toast toast = await(ShadowToast::getLatestToast);
        assertNotNull(toast.getView());
        return ((TextView) toast.getView()).getText().toString();
    }
}
