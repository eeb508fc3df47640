/*
 * Robolectric tests cover the tab that openTab(4) opens: the new-item dots on its share, topic and
 * reading entries, and three date tiles that open web pages. Dot state lives in public flags on
 * the BaseProApplication instance, and those flags outlive each MainActivity. For that reason the
 * first test resets one flag by hand and changes the fake server's newest post before it reopens
 * the tab.
 */
package com.obvira.control.fragment;

import android.view.View;
import android.webkit.WebView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.channel.ShareActivity;
import com.obvira.control.activity.common.WebViewActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.constants.HttpContants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelFragmentTest extends AppTestSupport {

    private static int visibility(MainActivity main, int id) {
        return main.findViewById(id).getVisibility();
    }

    @Test
    public void newDotsShowWhileTheNewestItemDiffersFromTheOneLastSeen() throws Exception {
        final MainActivity first = openTab(4).get();
        final BaseProApplication app = BaseProApplication.getInstance();
        // On the first visit nothing has been seen yet, so all three flags turn true and the tv_
        // dots show with them.
        waitFor(() -> app.isNewsShare && app.isNewsToppic && app.isNewsReadGroup);
        assertEquals(View.VISIBLE, visibility(first, R.id.tv_share));
        assertEquals(View.VISIBLE, visibility(first, R.id.tv_topic));
        assertEquals(View.VISIBLE, visibility(first, R.id.tv_read));

        // Seen once: the same newest items bring no dots; a new share brings its dot back.
        server.data("/api/posts/newest", Collections.singletonList(Collections.singletonMap("eid", "share99")));
        // Only the newest post changes, to share99, so the topic and reading flags fall to false
        // while the share flag comes back. Clearing isNewsShare first keeps the next waitFor from
        // passing on the old value.
        app.isNewsShare = false;
        ActivityController<MainActivity> again = openTab(4);
        waitFor(() -> !app.isNewsToppic && !app.isNewsReadGroup);
        waitFor(() -> app.isNewsShare);
        assertEquals(View.VISIBLE, visibility(again.get(), R.id.tv_share));
        assertEquals(View.GONE, visibility(again.get(), R.id.tv_topic));
        assertEquals(View.GONE, visibility(again.get(), R.id.tv_read));

        // Opening the shares clears their dot when the tab shows again.
        again.get().findViewById(R.id.rl_share).performClick();
        next(again.get(), ShareActivity.class);
        // Pausing and resuming the same activity replays its resume path without rebuilding it.
        again.pause().resume();
        assertEquals(View.GONE, visibility(again.get(), R.id.tv_share));
    }

    @Test
    public void theDateTilesOpenTheirPages() {
        MainActivity main = openTab(4).get();
        int[] tiles = {R.id.rl_applicationtime, R.id.rl_exam, R.id.rl_ranking};
        String[] urls = {HttpContants.APPLICATION, HttpContants.TESTTIME, HttpContants.RANKING};
        // tiles and urls are parallel arrays: index i pairs a tile with the URL that the shadow
        // WebView must report as last loaded.
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            WebViewActivity page = next(main, WebViewActivity.class);
            WebView web = (WebView) page.findViewById(R.id.common_webview);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
        }
    }
}
