package com.obvira.control.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The 问答 tab's tests: opening it signed in and reading list rows.
 */
public abstract class QATestSupport extends AppTestSupport {

    /** The 问答 tab, signed in first when asked. */
    public static MainActivity openQA(boolean signedIn) throws Exception {
        MainActivity main = openTab(2).get();
        if (signedIn) {
            signInFrom(main);
            main = openTab(2).get();
        }
        return main;
    }

    /** Starts the screen that was started for a result last, as Android would. */
    public static <T extends Activity> T nextForResult(Activity from, Class<T> expected, int[] requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        if (started == null || !expected.getName().equals(started.intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + started);
        }
        requestCode[0] = started.requestCode;
        return Robolectric.buildActivity(expected, started.intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it, as Android does. */
    public static void returnTo(Activity caller, int requestCode, Activity finished) {
        shadowOf(caller).callOnActivityResult(requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    public static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row at that position (after any headers), as the list binds it. */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The list of a screen whose list is the shared ListViewCube layout. */
    public static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.refresh_list_view);
    }
}
