/*
 * Drives MainActivity end to end against a server from StandIns and a RelayBoard whose end is
 * passed as the serial path. Known cards send the relay command and fill the port's panel, which
 * clears after the duration. Unknown cards and children without service only play sounds. The
 * config dialog rejects an empty duration and saves a new one. An expired token sends the user
 * back to login, and a boot broadcast relaunches the app after 90 seconds.
 */
package com.quavivex.app.multirelayctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.SoundPool;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.quavivex.app.multirelayctrl.activity.LoadActivity;
import com.quavivex.app.multirelayctrl.activity.LoginActivity;
import com.quavivex.app.multirelayctrl.activity.MainActivity;
import com.quavivex.app.multirelayctrl.serialport.GateCMD;
import com.quavivex.common.util.SPUtils;

import attend.AttendServer;
import board.RelayBoard;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AttendServer server;
    private RelayBoard board;
    private ActivityController<MainActivity> main;

    @Before
    public void standIns() throws Exception {
        // Replacing io with trampoline makes loadBabies run synchronously during setup, so the
        // child list is present before any swipe.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        server = StandIns.attend();
        board = new RelayBoard();
        // The app reads the serial device path from this property, here the board's end.
        System.setProperty("serial.path", board.appEnd());
        // Saved credentials let LoginActivity log in by itself, which openMain relies on.
        SPUtils.put("ACCOUNT", "kindergarten1");
        SPUtils.put("PASSWORD", "123456");
    }

    @After
    public void close() {
        if (main != null) {
            // Driving main to destroy runs onDestroy, closing the serial line and unregistering
            // before the board is closed.
            main.pause().stop().destroy();
        }
        board.close();
        RxJavaPlugins.reset();
    }

    /** Logs in with the saved account, as the app does at start, and opens the screen that login starts. */
    private MainActivity openMain() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // MainActivity is started with the exact intent that login produced.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        return main.get();
    }

    private String panel(int id) {
        return ((TextView) main.get().findViewById(id).findViewById(R.id.tv_baby_info)).getText().toString();
    }

    /**
     * Reads SoundHelper's private soundPool by reflection and asks its shadow whether the raw
     * resource was played.
     */
    private static boolean played(int soundRes) {
        try {
            Field pool = SoundHelper.class.getDeclaredField("soundPool");
            pool.setAccessible(true);
            return shadowOf((SoundPool) pool.get(SoundHelper.get())).wasResourcePlayed(soundRes);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void knownChildShowsOnItsPanelAndOpensItsRelayForTheDuration() throws Exception {
        openMain();
        board.swipe("A1", "in", "12345678");
        // The command is the port's entry-open text plus the duration in hex: the default 180 s
        // gives B4, and 30 s later gives 1E.
        assertEquals(GateCMD.getEntryOpen("A1A1A1") + "B4", StandIns.await(board.commands::poll));
        assertEquals("大一班 王小明", panel(R.id.baby_a1));
        assertEquals("", panel(R.id.baby_a2));

        // At 179 s the panel still shows the first child.
        ShadowLooper.idleMainLooper(179, TimeUnit.SECONDS);
        assertEquals("大一班 王小明", panel(R.id.baby_a1));
        // A second swipe on the same port restarts the clock: 179 s later the panel shows the new
        // child, and it clears one second after that, 180 s after the last swipe.
        board.swipe("A1", "out", "87654321");
        assertEquals(GateCMD.getExitOpen("A1A1A1") + "B4", StandIns.await(board.commands::poll));
        ShadowLooper.idleMainLooper(179, TimeUnit.SECONDS);
        assertEquals("中二班 李小红", panel(R.id.baby_a1));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("", panel(R.id.baby_a1));
    }

    @Test
    public void unknownCardAndChildWithoutServiceOnlyPlayTheirSounds() throws Exception {
        openMain();
        board.swipe("A2", "in", "99999");
        // await keeps polling while the supplier returns null, so mapping false to null waits
        // until the sound is played.
        StandIns.await(() -> played(R.raw.unbind_card) ? true : null);
        assertFalse(played(R.raw.no_service));

        board.swipe("A3", "out", "11228320");
        StandIns.await(() -> played(R.raw.no_service) ? true : null);
        // No relay command may arrive within 300 ms, and both panels stay empty.
        assertNull(board.commands.poll(300, TimeUnit.MILLISECONDS));
        assertEquals("", panel(R.id.baby_a2));
        assertEquals("", panel(R.id.baby_a3));
    }

    @Test
    public void durationDialogRefusesEmptyAndSavesTheNewValueForTheNextCommand() throws Exception {
        openMain().findViewById(R.id.btn_config).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment dialog = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("config");
        EditText duration = dialog.getDialog().findViewById(R.id.et_duration);
        // The dialog opens with the current duration, 180 by default.
        assertEquals("180", duration.getText().toString());

        duration.setText("");
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
        // An empty value is refused with a toast and the dialog stays open.
        assertEquals("请输入时长设置值！", StandIns.awaitToast());
        assertTrue(dialog.getDialog().isShowing());

        duration.setText("30");
        dialog.getDialog().findViewById(R.id.btn_ok).performClick();
        ShadowLooper.idleMainLooper();
        // The value is saved as a string under "gate_duration" and read again for the next
        // command.
        assertEquals("30", SPUtils.getString("gate_duration"));
        assertFalse(dialog.isAdded());

        board.swipe("A4", "out", "87654321");
        assertEquals(GateCMD.getExitOpen("A4A4A4") + "1E", StandIns.await(board.commands::poll));
    }

    @Test
    public void expiredTokenOnTheChildListGoesBackToLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Clearing the issued tokens after login makes the child-list request fail, and
        // MainActivity starts LoginActivity during its own setup.
        server.tokens.clear();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void bootCompletedRelaunchesTheApp90SecondsLater() {
        Application app = RuntimeEnvironment.getApplication();
        // Auto-schedule fires alarms as looper time passes; the relaunch must land between 89 and
        // 90 seconds after boot.
        ShadowAlarmManager.setAutoSchedule(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper(89, TimeUnit.SECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(LoadActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
