/*
 * Tests LoginActivity against the server returned by StandIns.attend(). A good login sends a
 * hashed password and the build version, saves the issued token and opens MainActivity; a later
 * start logs in alone. A wrong password shows a toast and saves no token, an empty account is
 * flagged locally, and a stopped server still opens the main screen.
 */
package com.quavivex.app.multirelayctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.quavivex.app.multirelayctrl.activity.LoginActivity;
import com.quavivex.app.multirelayctrl.activity.MainActivity;
import com.quavivex.common.util.SPUtils;

import attend.AttendServer;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private AttendServer server;

    @Before
    public void startServer() throws IOException {
        // The server is shared, so its recorded requests are cleared before each test to keep
        // indexes like get(0) meaningful.
        server = StandIns.attend();
        server.received.clear();
    }

    private static LoginActivity typeAndPress(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText accountField = login.findViewById(R.id.account);
        accountField.setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((ViewGroup) accountField.getParent()).getChildAt(2).performClick();
        return login;
    }

    @Test
    public void loginSavesTokenOpensMainAndNextStartLogsInByItself() {
        LoginActivity login = typeAndPress("kindergarten1", "123456");
        assertEquals(MainActivity.class.getName(), StandIns.awaitStarted(login).getComponent().getClassName());
        JSONObject sent = server.received.get(0);
        // The password goes out as a fixed hex digest rather than as typed, and ver carries the
        // build's version name.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", sent.getString("password"));
        assertEquals(BuildConfig.VERSION_NAME, sent.getString("ver"));
        // The token saved under "token" must be one the server actually issued.
        assertTrue(server.tokens.containsKey(SPUtils.getString("token")));

        // A fresh LoginActivity uses the saved credentials without typing, which makes a second
        // request with the same account.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), StandIns.awaitStarted(again).getComponent().getClassName());
        assertEquals(2, server.received.size());
        assertEquals("kindergarten1", server.received.get(1).getString("account"));
    }

    @Test
    public void wrongPasswordIsToldAndStaysOnLogin() {
        LoginActivity login = typeAndPress("kindergarten1", "654321");
        assertEquals("用户名或密码错误，请重试！", StandIns.awaitToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // A refused login leaves the saved token empty.
        assertEquals("", SPUtils.getString("token"));
    }

    @Test
    public void emptyAccountIsMarkedAndNothingSent() {
        LoginActivity login = typeAndPress("", "123456");
        EditText account = login.findViewById(R.id.account);
        assertEquals(login.getString(R.string.error_field_required), account.getError().toString());
        // The field error appears synchronously; idling the looper gives any request a chance to
        // go out, and none may arrive.
        ShadowLooper.idleMainLooper();
        assertTrue(server.received.isEmpty());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serverDownStillOpensMain() {
        // With the server stopped, login still moves to the main screen but saves no token.
        StandIns.stopAttend();
        LoginActivity login = typeAndPress("kindergarten1", "123456");
        assertEquals(MainActivity.class.getName(), StandIns.awaitStarted(login).getComponent().getClassName());
        assertEquals("", SPUtils.getString("token"));
    }
}
