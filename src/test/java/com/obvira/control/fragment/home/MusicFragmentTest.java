/*
 * Robolectric tests cover the 音阅堂 page, the second page of the tab that openTab(0) opens.
 * openMusicPage clicks indicator child 1 and drains the main looper, then finds the MusicFragment
 * view among each top-level fragment's child fragments. It waits until the page's category, school
 * and star pagers and its latest list hold their expected counts. Every lookup goes through that
 * fragment's own view because the courses page reuses ids. The tests check section contents and
 * more-links, a pull-down reload, a second page of categories once the fake backend gains a code,
 * and a reopen with no active network.
 */
package com.obvira.control.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.music.MoreMusicActivity;
import com.obvira.control.activity.music.MoreStarAnchorActivity;
import com.obvira.control.activity.music.MusicDetailActivity;
import com.obvira.control.activity.music.VideoClassificationActivity;
import com.obvira.control.constants.HttpContants;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static com.obvira.control.activity.channel.ShareActivityTest.pullToRefresh;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicFragmentTest extends AppTestSupport {

    /** The 首页 tab's 音阅堂 page, from the start, with its four sections loaded. */
    public static FragmentActivity openMusicPage() throws Exception {
        FragmentActivity host = openTab(0).get();
        ((ViewGroup) host.findViewById(R.id.fragment_tabmain_indicator)).getChildAt(1).performClick();
        // Running pending main-looper work lets the page switch take effect before musicPage looks
        // for the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        final View page = musicPage(host);
        waitFor(() -> loaded(page));
        return host;
    }

    /** The 音阅堂 page's view (the 课程 page beside it uses some of the same ids). */
    public static View musicPage(FragmentActivity host) {
        // The search goes two levels deep, through the activity's fragments and then each one's
        // child fragments. With no MusicFragment attached it returns null, and the callers'
        // findViewById would then throw.
        for (Fragment home : host.getSupportFragmentManager().getFragments()) {
            for (Fragment page : home.getChildFragmentManager().getFragments()) {
                if (page instanceof MusicFragment) {
                    return page.getView();
                }
            }
        }
        return null;
    }

    private static boolean loaded(View page) {
        // The page counts as loaded with at least one category page, exactly one school page, four
        // star pages and six latest rows. A pager whose adapter is still unset throws here rather
        // than returning false.
        return pager(page, R.id.vp_music_detail).getAdapter().getCount() >= 1
                && pager(page, R.id.vp_music_detail_mingxiao).getAdapter().getCount() == 1
                && pager(page, R.id.staranchor_viewpager).getAdapter().getCount() == 4
                && ((ListView) page.findViewById(R.id.lv_list_one)).getCount() == 6;
    }

    public static ViewPager pager(View page, int id) {
        return (ViewPager) page.findViewById(id);
    }

    /** The cell at that place of the pager's current grid page. */
    public static View cell(ViewPager pager, int index) {
        // The pager child at the current item's index is taken as the grid, and the cell is then
        // bound fresh through the grid's adapter.
        GridView grid = (GridView) pager.getChildAt(pager.getCurrentItem());
        return grid.getAdapter().getView(index, null, grid);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theVideoPageShowsItsSectionsAndItsMoreLinks() throws Exception {
        FragmentActivity host = openMusicPage();
        View page = musicPage(host);
        ViewPager categories = pager(page, R.id.vp_music_detail);
        assertEquals("学习", text(cell(categories, 0), R.id.gridviewpager_item_text));
        assertEquals("参观", text(cell(categories, 7), R.id.gridviewpager_item_text));
        ViewPager schools = pager(page, R.id.vp_music_detail_mingxiao);
        assertEquals("哈佛大学", text(cell(schools, 0), R.id.gridviewpager_item_text));
        ViewPager stars = pager(page, R.id.staranchor_viewpager);
        // The star pager is expected to rest on item 1, not 0, once loaded.
        assertEquals(1, stars.getCurrentItem());
        ListView latest = (ListView) page.findViewById(R.id.lv_list_one);
        View first = latest.getAdapter().getView(0, null, latest);
        assertEquals("我的托福备考经验", text(first, R.id.tv_title_vedio));
        assertEquals("林可", text(first, R.id.tv_title_name));
        assertEquals("320", text(first, R.id.tv_dianboshu));

        // tv_update and tv_produce both start MoreMusicActivity and differ only in the path extra,
        // UPDATAUPLOAD or UPDATAPRODUCE.
        page.findViewById(R.id.tv_update).performClick();
        Intent more = shadowOf(host).getNextStartedActivity();
        assertEquals(MoreMusicActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(HttpContants.UPDATAUPLOAD, more.getStringExtra("path"));
        page.findViewById(R.id.tv_produce).performClick();
        assertEquals(HttpContants.UPDATAPRODUCE, shadowOf(host).getNextStartedActivity().getStringExtra("path"));
        page.findViewById(R.id.tv_staranchor).performClick();
        next(host, MoreStarAnchorActivity.class);
        // Clicking the first latest row must open MusicDetailActivity for video v001.
        latest.performItemClick(first, 0, 0);
        MusicDetailActivity detail = next(host, MusicDetailActivity.class);
        assertEquals("v001", detail.getIntent().getStringExtra("MVideoID"));
    }

    @Test
    public void pullingDownLoadsThePageAgain() throws Exception {
        FragmentActivity host = openMusicPage();
        final View page = musicPage(host);
        // The new video posted to the fake backend must become row 0 of the latest list after the
        // pull reloads the page.
        backend("POST", "/api/videos", "{\"title\":\"新上传的视频\",\"images\":[\"images/new.png\"],\"tags\":[],"
                + "\"counter\":{\"visitedQty\":0},\"author\":{\"name\":\"陈晨\"}}");
        // Scrolled to the top, as a user pulls down from there.
        page.findViewById(R.id.scrollview).scrollTo(0, 0);
        pullToRefresh((PtrFrameLayout) page.findViewById(R.id.rotate_header_web_view_frame));
        final ListView latest = (ListView) page.findViewById(R.id.lv_list_one);
        waitFor(() -> "新上传的视频".equals(text(latest.getAdapter().getView(0, null, latest), R.id.tv_title_vedio)));
    }

    @Test
    public void aCategoryOnALaterPageOpensItsOwnVideos() throws Exception {
        // One more media_type code is posted before the page opens, so the categories spill onto a
        // second grid page holding a single cell.
        backend("POST", "/api/codes/media_type/all", "{\"code\":\"media_type_new\"}");
        FragmentActivity host = openMusicPage();
        ViewPager categories = pager(musicPage(host), R.id.vp_music_detail);
        assertEquals(2, categories.getAdapter().getCount());
        categories.setCurrentItem(1);
        GridView grid = (GridView) categories.getChildAt(1);
        assertEquals(1, grid.getCount());
        // The click goes through the grid's item listener at position 0, and the started
        // VideoClassificationActivity must carry media_type_visit as its code.
        grid.performItemClick(cell(categories, 0), 0, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoClassificationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("media_type_visit", intent.getStringExtra("code"));
    }

    @Test
    public void offlineThePageShowsWhatItLastLoaded() throws Exception {
        openMusicPage();
        ConnectivityManager manager = (ConnectivityManager) BaseProApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the connectivity manager reports no connection. Opening the
        // page again must still pass openMusicPage's loaded check, so the sections show what the
        // earlier load kept.
        shadowOf(manager).setActiveNetworkInfo(null);
        openMusicPage();
    }
}
