/*
 * Runs the launcher activity until its delayed work has fired, follows the intent it starts to
 * whichever screen comes next, builds that screen, prints each visible non-empty text in its view
 * tree, and renders the decor view at 1080 by 1920 into a PNG under target. The backend and the
 * per-test sign-out and request waits come from AppTestSupport.
 */
package com.obvira;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvira.control.activity.main.AdvertiseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (README): the launcher activity inside the Application class that the
 * manifest names, the splash run out, then the texts of the main screen and a PNG of it.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestSupport {

    @Test
    public void start() throws Exception {
        AdvertiseActivity splash = Robolectric.setupActivity(AdvertiseActivity.class);
        // The real sleep gives work on other threads, such as HTTP answers, time to post to the
        // main looper; idle then runs what was posted, and idleFor advances the looper clock five
        // seconds so messages delayed that long also run.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The next screen is taken from the started intent, so the test follows whatever the
        // splash opens; if it started nothing, next is null and this line throws.
        Class<? extends android.app.Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        android.app.Activity main = Robolectric.buildActivity(screen, next).setup().get();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        System.out.println("Screen " + screen.getSimpleName() + " shows:");
        printTexts(root);
        // EXACTLY specs force the tree to the bitmap's size whatever the default display is, so
        // layout and draw fill the 1080 by 1920 bitmap exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG of the main screen: " + png);
    }

    /**
     * Depth-first, parent before children; an INVISIBLE or GONE view stops the walk for its whole
     * subtree, so texts under a hidden parent never print.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
