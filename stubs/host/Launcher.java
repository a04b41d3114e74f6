/*
 * Stand-in for the Android device that runs the app: Robolectric is the host. It creates the Application and
 * the manifest's launcher activity, brings up each activity the app starts, keeps the main looper turning in
 * step with real time, and prints what the screen shows (its visible texts and each toast) as it changes.
 * The attendance server and the relay board are their stand-ins of stubs/. An account and a password given
 * as arguments are typed into the login screen and its button pressed; each line on standard input,
 * "PORT in|out CARD" (e.g. "A1 in 12345678"), is a swipe from the board; each command the board gets is
 * printed. It ends when standard input ends.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import attend.AttendServer;
import board.RelayBoard;

import com.quavivex.app.multirelayctrl.R;
import com.quavivex.app.multirelayctrl.activity.LoginActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private volatile boolean inputEnded;

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("launcher.account", args.length > 0 ? args[0] : "");
        System.setProperty("launcher.password", args.length > 1 ? args[1] : "");
        System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AttendServer server = new AttendServer(0, "stubs/attend/accounts.json");
        RelayBoard board = new RelayBoard();
        System.setProperty("attend.api.url", server.url());
        System.setProperty("serial.path", board.appEnd());
        System.out.println("attendance stand-in at " + server.url() + ", relay board at " + board.appEnd());
        Thread input = new Thread(() -> readSwipes(board), "stdin");
        input.setDaemon(true);
        input.start();

        Application app = RuntimeEnvironment.getApplication();
        bringUp(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        String screen = "";
        int toasts = 0;
        long last = System.currentTimeMillis();
        while (!inputEnded) {
            long now = System.currentTimeMillis();
            ShadowLooper.idleMainLooper(now - last, TimeUnit.MILLISECONDS);
            last = now;
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                bringUp(next);
            }
            for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
                if (controller.get().isFinishing()) {
                    controller.pause().stop().destroy();
                    running.remove(controller);
                }
            }
            if (!running.isEmpty()) {
                Activity top = running.get(running.size() - 1).get();
                String shown = "[" + top.getClass().getSimpleName() + "] " + texts(top.getWindow().getDecorView());
                if (!shown.equals(screen)) {
                    System.out.println(screen = shown);
                }
            }
            for (List<Toast> shownToasts = shadowOf(app).getShownToasts(); toasts < shownToasts.size(); toasts++) {
                System.out.println("toast: " + ((TextView) shownToasts.get(toasts).getView()).getText());
            }
            for (String command; (command = board.commands.poll()) != null; ) {
                System.out.println("board got " + command + ": " + RelayBoard.describe(command));
            }
            Thread.sleep(50);
        }
        for (int i = running.size() - 1; i >= 0; i--) {
            running.get(i).pause().stop().destroy();
        }
        board.close();
        server.stop();
    }

    private void bringUp(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Each intent builds a new instance and takes it up to resumed on top of the list,
        // ignoring its flags and the launch mode, and the activity below stays resumed; Android
        // instead pauses and stops the activity below and honours flags such as
        // FLAG_ACTIVITY_CLEAR_TOP and launch modes such as singleTop.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        running.add(controller);
        if (controller.get() instanceof LoginActivity && !System.getProperty("launcher.account").isEmpty()) {
            Activity login = controller.get();
            ((EditText) login.findViewById(R.id.account)).setText(System.getProperty("launcher.account"));
            ((EditText) login.findViewById(R.id.password)).setText(System.getProperty("launcher.password"));
            ((ViewGroup) login.findViewById(R.id.account).getParent()).getChildAt(2).performClick();
        }
    }

    private void readSwipes(RelayBoard board) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] swipe = line.trim().split("\\s+");
                if (swipe.length == 3) {
                    board.swipe(swipe[0], swipe[1], swipe[2]);
                } else if (!line.trim().isEmpty()) {
                    System.out.println("a swipe is: PORT in|out CARD, e.g. A1 in 12345678");
                }
            }
        } catch (Exception e) {
            System.out.println("input: " + e);
        }
        inputEnded = true;
    }

    private static String texts(View view) {
        if (!view.isShown()) {
            return "";
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getTransformationMethod() instanceof PasswordTransformationMethod) {
                return text.length() == 0 ? "" : "******";
            }
            return text.getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String child = texts(((ViewGroup) view).getChildAt(i));
                if (!child.isEmpty()) {
                    all.append(all.length() == 0 ? "" : " | ").append(child);
                }
            }
        }
        return all.toString();
    }
}
