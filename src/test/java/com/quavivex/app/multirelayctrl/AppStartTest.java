/*
 * Checks the start-up path from launcher to login. The Application is App and the launcher intent
 * resolves to LoadActivity, whose layout shows the title text. Two seconds later LoadActivity
 * starts LoginActivity and finishes, and login shows visible account and password fields without
 * finishing.
 */
package com.quavivex.app.multirelayctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavivex.app.multirelayctrl.activity.LoadActivity;
import com.quavivex.app.multirelayctrl.activity.LoginActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsLoadThenLoginTwoSecondsLater() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoadActivity.class.getName(), launch.getComponent().getClassName());

        Activity load = Robolectric.buildActivity(LoadActivity.class, launch).setup().get();
        // The first child of the content frame is the inflated layout, and its first child is
        // expected to be the title TextView.
        ViewGroup layout = (ViewGroup) ((ViewGroup) load.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.isShown());
        assertEquals("叮当控制器", ((TextView) layout.getChildAt(0)).getText().toString());

        // Nothing is started after 1900 ms but something is after 2000, which pins the delay
        // within that last 100 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(load).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(load).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(load.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertTrue(login.findViewById(R.id.account).isShown());
        assertTrue(login.findViewById(R.id.password).isShown());
        assertFalse(login.isFinishing());
    }
}
