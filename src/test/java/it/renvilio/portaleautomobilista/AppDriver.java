package it.renvilio.portaleautomobilista;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.portal.PortalServer;

/** Drives the real activities under Robolectric, waiting on the main looper for the portal's answers. */
public final class AppDriver {

    private AppDriver() {
    }

    /** The portal stand-in, started with fresh data before each test and stopped after it. */
    public static ExternalResource portal() {
        return new ExternalResource() {
            @Override
            protected void before() throws Throwable {
                PortalServer.start();
            }

            @Override
            protected void after() {
                settle();
                PortalServer.stop();
            }
        };
    }

    /**
     * Lets the calls still under way (AsyncTasks run one at a time, on an executor shared by all tests of the JVM)
     * answer here, each round also running the calls their answers start; left over, they would answer into the next
     * test, e.g. with an error toast or as the first task an executor override sees.
     */
    private static void settle() {
        for (int round = 0; round < 5; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            try {
                done.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            idle();
        }
    }

    /** MainActivity as the launcher hands on to it; with showLogin, as the first-opening login button does. */
    public static MainActivity startMain(boolean showLogin) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (showLogin)
            intent.putExtra("show_login_fragment", true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The fragment in fragment_container, after pending work on the main looper ran. */
    public static Fragment shown(MainActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static View view(MainActivity activity, int id) {
        return shown(activity).getView().findViewById(id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger tap, for the views that listen to touches rather than clicks (the home panels, the deadline pages). */
    public static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (AsyncTasks answer on real threads), at most 20 s. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.call())
                return;
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    /** Logs in from the login screen and waits for the home screen. The portal stand-in must be running. */
    public static MainActivity logIn(String username, String password) throws Exception {
        final MainActivity activity = startMain(true);
        ((EditText) view(activity, R.id.usernameEditText)).setText(username);
        ((EditText) view(activity, R.id.passwordEditText)).setText(password);
        view(activity, R.id.buttonLogin).performClick();
        waitUntil(() -> shown(activity) instanceof FragmentHome);
        return activity;
    }
}
