package com.obvira;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import standin.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in backend for a test class and waits for the app's requests to come back.
 */
public abstract class AppTestSupport {

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.startAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    /**
     * Each test starts, and leaves the next one, signed out (HttpContants is static) with the
     * backend's seeded accounts and no writes.
     */
    @Before
    @After
    public void signedOut() throws Exception {
        // One LocalBroadcastManager serves the whole process, with the receivers of the main
        // screens that earlier tests left open: each test's screens get a new one.
        Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        server.reset();
        HttpContants.uids = "";
        HttpContants.TOKEN = "";
    }

    /**
     * The main screen, from the start, with the tab at that index chosen as a user taps it.
     */
    public static ActivityController<MainActivity> openTab(int index) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((FixedIndicatorView) main.get().findViewById(R.id.main_indicator)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Starts the screen that the activity started last, as Android would.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds: the HTTP answers arrive from another thread.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
