package com.obvira;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.lidroid.xutils.HttpUtils;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.login.LoginActivityTest;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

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
     * Waits for the app's requests still on the way: an answer posted after the test ends would
     * run on the next test's main looper, against screens that test never opened.
     */
    @After
    public void requestsAnswered() throws Exception {
        Field pool = HttpUtils.class.getDeclaredField("EXECUTOR");
        pool.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) pool.get(null);
        long end = System.currentTimeMillis() + 10000;
        while ((requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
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

    /** Signs in the seeded account (小明, u001) through the login screens, as a user would from that screen. */
    public static void signInFrom(Activity from) throws Exception {
        signInFrom(from, "13800138000");
        waitFor(() -> "u001".equals(HttpContants.uids));
    }

    /** Registers a new account (password 123456) and signs it in from that screen, as signInFrom does. */
    public static void signInNewAccountFrom(Activity from, String name, String phone) throws Exception {
        backend("POST", "/api/users/signup", "{\"data\":{\"mobile\":\"" + phone + "\",\"display_name\":\"" + name
                + "\",\"password\":\"e10adc3949ba59abbe56e057f20f883e\"}}");
        signInFrom(from, phone);
        waitFor(() -> !HttpContants.uids.isEmpty() && !"u001".equals(HttpContants.uids));
    }

    /** Opens the login screens from that screen and signs in that phone with the password 123456. */
    private static void signInFrom(Activity from, String phone) throws Exception {
        from.startActivity(new Intent(from, BlendLoginActivity.class));
        LoginActivityTest.signIn(LoginActivityTest.openLogin(next(from, BlendLoginActivity.class)), phone, "123456");
    }

    /** Holds the backend's answer to GET path, with its data as it stands now, until the latch is counted down (10 s at most). */
    public static CountDownLatch holdAnswer(String path) throws Exception {
        final JsonElement data = backend("GET", path, null).getAsJsonObject().get("data");
        final CountDownLatch answer = new CountDownLatch(1);
        server.handle("GET", path, request -> {
            answer.await(10, TimeUnit.SECONDS);
            return data;
        });
        return answer;
    }

    /** Sends that request to the backend (body null for none), as the app's signed-in account, and answers its envelope. */
    public static JsonElement backend(String method, String path, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HttpContants.WEB_URL + path).openConnection();
        c.setRequestMethod(method);
        if (!HttpContants.TOKEN.isEmpty()) c.setRequestProperty("Authorization", "Bearer " + HttpContants.TOKEN);
        if (body != null) {
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        try {
            return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8"));
        } finally {
            c.disconnect();
        }
    }
}
