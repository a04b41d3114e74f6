/*
 * Part of the Robolectric host's stand-in for a device: SystemClock.sleep sleeps for real, as on a device,
 * instead of moving Robolectric's paused clock on without waiting. SerialManager's read thread sleeps 20 ms
 * between polls; without this it spins and runs the app's clock hours ahead.
 */
package host;

import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;

@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class RealSleepSystemClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
