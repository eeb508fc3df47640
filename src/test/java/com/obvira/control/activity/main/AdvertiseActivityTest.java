/*
 * Tests the ad splash screen, which loads an image and the service version from the backend,
 * counts down from 5s on the main looper, then starts MainActivity and finishes. The tests advance
 * Robolectric's main looper by exact durations to land on each tick, and check that a tap on the
 * counter, leaving the screen, or a stopped server each ends in the right number of MainActivity
 * starts, zero or one.
 */
package com.obvira.control.activity.main;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.constants.HttpContants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertiseActivityTest extends AppTestSupport {

    private static String nextActivity(AdvertiseActivity activity) {
        // getNextStartedActivity consumes the recorded start, so a later call sees only starts
        // made after this one.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheAdCountsDownAndOpensMain() throws Exception {
        // The version is cleared first so the check below proves the screen fetched 1.0 itself.
        HttpContants.serviceVersion = "";
        final AdvertiseActivity activity = Robolectric.setupActivity(AdvertiseActivity.class);
        TextView counter = (TextView) activity.findViewById(R.id.tv_advertise);
        final ImageView image = (ImageView) activity.findViewById(R.id.advertise_Image);
        assertEquals("5s", counter.getText().toString());
        waitFor(() -> image.getDrawable() != null);
        assertEquals("1.0", HttpContants.serviceVersion);

        // Four seconds on from 5s the counter reads 1s and nothing has started; one more second
        // opens MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("1s", counter.getText().toString());
        assertNull(nextActivity(activity));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), nextActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnTheCounterOpensMainAtOnce() {
        AdvertiseActivity activity = Robolectric.setupActivity(AdvertiseActivity.class);
        activity.findViewById(R.id.tv_advertise).performClick();
        assertEquals(MainActivity.class.getName(), nextActivity(activity));
        assertTrue(activity.isFinishing());
        // The pending tick was removed: the countdown does not open MainActivity again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(nextActivity(activity));
    }

    /** A user who backs out of the ad during its countdown is not taken to the main screen later. */
    @Test
    public void leavingDuringTheCountdownOpensNothing() {
        ActivityController<AdvertiseActivity> ad = Robolectric.buildActivity(AdvertiseActivity.class).setup();
        // Two seconds into the countdown the activity is torn down; the six further seconds cover
        // every tick that was left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ad.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(nextActivity(ad.get()));
    }

    @Test
    public void withTheServerDownItToastsAndStillOpensMain() throws Exception {
        // The port is read before stopping so the proxy settings below still point requests at it.
        String port = String.valueOf(server.port());
        server.stop();
        // The requests still go to this machine, where nothing answers now.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        try {
            AdvertiseActivity activity = Robolectric.setupActivity(AdvertiseActivity.class);
            waitFor(() -> "网络出现问题".equals(ShadowToast.getTextOfLatestToast()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
            assertEquals(MainActivity.class.getName(), nextActivity(activity));
        } finally {
            // A new server is started in finally so the following tests have a backend even if
            // this one fails.
            server = BackendServer.startAsProxy();
        }
    }
}
