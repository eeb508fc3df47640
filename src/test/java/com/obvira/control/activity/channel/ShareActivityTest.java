/*
 * Tests the share feed: loading more from the footer, likes and taking them back, pull to refresh,
 * opening pictures, and retrying a failed page. The backend's page requests are counted by copying
 * System.out into backendLog before each test and matching its request lines with a regex. The
 * console is restored after each test. Each test resets the server to its seed data before it
 * runs. pullToRefresh reads the pull frame's handler by reflection and calls it as the frame
 * would, and the paging tests check page numbers against pagesAsked.
 */
package com.obvira.control.activity.channel;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import standin.backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest extends AppTestSupport {

    /**
     * Written by whatever thread prints and read by the test thread, so both sides lock on this
     * buffer.
     */
    private final ByteArrayOutputStream backendLog = new ByteArrayOutputStream();
    private PrintStream console;

    /** Each test starts from the seed data; the backend's request lines are kept to see the pages asked. */
    @Before
    public void recordRequests() {
        // Resets the backend, so likes made by earlier tests do not change the counts checked
        // here.
        server.reset();
        console = System.out;
        // Every byte still goes to the real console and is also kept in backendLog. The true
        // argument turns on autoflush for the new PrintStream.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (backendLog) {
                    backendLog.write(b);
                }
            }
        }, true));
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    /** The share pages the backend has answered, in order. */
    private List<Integer> pagesAsked() {
        String log;
        synchronized (backendLog) {
            // Takes a snapshot under the lock, then parses it outside the lock.
            log = backendLog.toString();
        }
        List<Integer> pages = new ArrayList<Integer>();
        // Matches only GET lines for /api/posts/page where page= follows another query parameter.
        // For example, a non-blank prefix followed by /api/posts/page?size=10&page=2 yields 2.
        Matcher m = Pattern.compile("GET \\S+/api/posts/page\\?\\S*&page=(\\d+)").matcher(log);
        while (m.find()) {
            pages.add(Integer.valueOf(m.group(1)));
        }
        return pages;
    }

    /** 频道 tab, the 分享 tile, and the first page of shares. */
    private static ShareActivity openShares() throws Exception {
        MainActivity main = openTab(4).get();
        main.findViewById(R.id.rl_share).performClick();
        ShareActivity shares = next(main, ShareActivity.class);
        final ListView list = (ListView) shares.findViewById(R.id.refresh_list_view);
        // The first page brings 10 shares.
        waitFor(() -> rows(list) == 10);
        return shares;
    }

    private static int rows(ListView list) {
        // Only footer views are subtracted here, and the count is taken from the list rather than
        // from the adapter.
        return list.getCount() - list.getFooterViewsCount();
    }

    private static View row(ListView list, int position) {
        // Positions are not offset by headers, unlike the row helpers in the other tests.
        return list.getAdapter().getView(position, null, list);
    }

    /** The load-more text under the list. */
    private static TextView footer(ListView list) {
        // The footer is the last adapter position, and its first child is the text view that is
        // read and clicked.
        return (TextView) ((ViewGroup) row(list, list.getCount() - 1)).getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int likeIcon(View row) {
        return shadowOf(row.findViewById(R.id.share_like).getBackground()).getCreatedFromResId();
    }

    /**
     * What the frame does when the user lets a pull go at the top of the list. (Its own drag
     * animation reposts itself forever under Robolectric's paused clock, so the handler it holds
     * is called as the frame calls it.)
     */
    public static void pullToRefresh(PtrFrameLayout frame) throws Exception {
        // The library's private field is named mPtrHandler; if it is renamed, getDeclaredField
        // throws.
        Field f = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        f.setAccessible(true);
        PtrHandler handler = (PtrHandler) f.get(frame);
        // Checks that the handler would allow a refresh before the refresh is started.
        assertTrue(handler.checkCanDoRefresh(frame, frame.getContentView(), frame.getHeaderView()));
        handler.onRefreshBegin(frame);
    }

    @Test
    public void sharesLoadMoreLikeRefreshAndPictures() throws Exception {
        final ShareActivity shares = openShares();
        final ListView list = (ListView) shares.findViewById(R.id.refresh_list_view);
        View first = row(list, 0);
        assertEquals("今天收到了第一封录取信！", text(first, R.id.tv_title));
        assertEquals("小明", text(first, R.id.tv_name));
        assertEquals("3", text(first, R.id.tv_visitedQty));
        assertEquals("3", text(first, R.id.tv_sharedQty));
        assertEquals(R.drawable.liken, likeIcon(first));

        // The footer brings the second page; at the end it asks for no third one.
        assertEquals("点击加载更多", footer(list).getText().toString());
        footer(list).performClick();
        // The second page adds 2 shares, giving 12 rows.
        waitFor(() -> rows(list) == 12);
        assertEquals("新学期的课程表", text(row(list, 11), R.id.tv_title));
        assertEquals("没有更多了", footer(list).getText().toString());
        footer(list).performClick();
        // The sleep and idle give a third page request time to show up in the log if the last tap
        // had sent one.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 2), pagesAsked());

        // Signed in, a like turns the icon and adds one.
        signInFrom(shares);
        row(list, 0).findViewById(R.id.share_like).performClick();
        // The like raises the count from 3 to 4.
        waitFor(() -> "4".equals(text(row(list, 0), R.id.tv_sharedQty)));
        assertEquals(R.drawable.like, likeIcon(row(list, 0)));

        // Pull to refresh: page 1 again, 10 rows, and the backend kept the like.
        pullToRefresh((PtrFrameLayout) shares.findViewById(R.id.listview_ptr_frame));
        waitFor(() -> rows(list) == 10);
        // The refresh asks for page 1 again, after the two earlier pages.
        assertEquals(Arrays.asList(1, 2, 1), pagesAsked());
        assertEquals("4", text(row(list, 0), R.id.tv_sharedQty));
        assertEquals(R.drawable.like, likeIcon(row(list, 0)));

        // A single picture opens the viewer with its list; a grid picture at its position.
        row(list, 0).findViewById(R.id.iv_heng).performClick();
        ShowImageViewActivity one = next(shares, ShowImageViewActivity.class);
        // The viewer receives the share's image list as a Serializable extra under the key
        // ImageList.
        assertEquals(Arrays.asList("images/share01_1.png"), one.getIntent().getSerializableExtra("ImageList"));
        GridView grid = (GridView) row(list, 1).findViewById(R.id.share_gridview);
        // Taps grid position 2, which is expected back as the viewer's ImagePosition.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        ShowImageViewActivity third = next(shares, ShowImageViewActivity.class);
        assertEquals(Arrays.asList("images/share02_1.png", "images/share02_2.png", "images/share02_3.png"),
                third.getIntent().getSerializableExtra("ImageList"));
        assertEquals(2, third.getIntent().getIntExtra("ImagePosition", -1));
    }

    @Test
    public void aFailedPageShowsRetryAndTheRetryAsksForThatPageAgain() throws Exception {
        ShareActivity shares = openShares();
        final ListView list = (ListView) shares.findViewById(R.id.refresh_list_view);
        // The port is kept so that the proxy settings below point at the stopped server's port.
        String port = String.valueOf(server.port());
        server.stop();
        // The requests still go to this machine, where nothing answers now.
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Sets the HTTP proxy to that port, where nothing listens now, so the next request fails.
        System.setProperty("http.proxyPort", port);
        try {
            footer(list).performClick();
            waitFor(() -> "加载失败，点击加载更多".equals(footer(list).getText().toString()));
            assertEquals(10, rows(list));
        } finally {
            // The backend is restarted in the finally block, so later steps and tests have a
            // server even if the assertions fail.
            server = BackendServer.startAsProxy();
        }
        footer(list).performClick();
        waitFor(() -> rows(list) == 12);
        // The failed attempt reached no backend and left no line in the log, so only pages 1 and 2
        // appear.
        assertEquals(Arrays.asList(1, 2), pagesAsked());
        assertEquals("没有更多了", footer(list).getText().toString());
    }

    @Test
    public void aSecondLikeTakesTheLikeBack() throws Exception {
        ShareActivity shares = openShares();
        signInFrom(shares);
        final ListView list = (ListView) shares.findViewById(R.id.refresh_list_view);
        row(list, 1).findViewById(R.id.share_like).performClick();
        // The first tap raises row 1's count from 6 to 7, and the second takes it back to 6.
        waitFor(() -> "7".equals(text(row(list, 1), R.id.tv_sharedQty)));
        row(list, 1).findViewById(R.id.share_like).performClick();
        waitFor(() -> "6".equals(text(row(list, 1), R.id.tv_sharedQty)));
        assertEquals(R.drawable.liken, likeIcon(row(list, 1)));

        // Holds on to the old item so that the wait can tell when the refresh has replaced it.
        final Object before = list.getAdapter().getItem(1);
        pullToRefresh((PtrFrameLayout) shares.findViewById(R.id.listview_ptr_frame));
        waitFor(() -> list.getAdapter().getItem(1) != before);
        // After the refresh the backend's data still shows 6 and the plain icon, so the taken-back
        // like was stored.
        assertEquals("6", text(row(list, 1), R.id.tv_sharedQty));
        assertEquals(R.drawable.liken, likeIcon(row(list, 1)));
    }

    /** Two quick taps on a like, before the first is answered, like the share once: the count goes up by one. */
    @Test
    public void twoQuickTapsOnALikeCountOnce() throws Exception {
        ShareActivity shares = openShares();
        signInFrom(shares);
        final ListView list = (ListView) shares.findViewById(R.id.refresh_list_view);
        View like = row(list, 0).findViewById(R.id.share_like);
        like.performClick();
        like.performClick();
        // Waits only until the count first leaves 3.
        waitFor(() -> !"3".equals(text(row(list, 0), R.id.tv_sharedQty)));
        // The sleep and idle let any answer to the second tap arrive before the count is checked
        // against 4.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("4", text(row(list, 0), R.id.tv_sharedQty));
        assertEquals(R.drawable.like, likeIcon(row(list, 0)));
    }
}
