/*
 * Robolectric tests cover the tab that openTab(0) opens: a two-page ViewPager switched by a
 * FixedIndicatorView, a search button, and the courses page. That page has an auto-turning banner,
 * a paged category grid, and a newest-course list that reloads on pull-down. Small helpers read
 * list rows by binding adapter views directly, and started takes the next started intent from the
 * activity's shadow, so each click's target class and extras can be checked in turn. The last step
 * adds a course to the fake backend before refreshing.
 */
package com.obvira.control.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.activities.ActivitiesDetailActivity;
import com.obvira.control.activity.ama.AMAUserInfoDetailActivity;
import com.obvira.control.activity.channel.ShareActivityTest;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.music.MusicDetailActivity;
import com.obvira.control.activity.search.SearchActivity;
import com.obvira.control.activity.teach.CourseScreens;
import com.obvira.control.activity.teach.MoreSubjectActivity;
import com.obvira.widget.banner.ConvenientBanner;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;

import org.junit.Test;
import in.srain.cube.views.ptr.PtrFrameLayout;
import java.time.Duration;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends AppTestSupport {

    @Test
    public void theTabSwitchesBetweenCoursesAndMusicAndOpensSearch() throws Exception {
        MainActivity main = openTab(0).get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        FixedIndicatorView tabs = (FixedIndicatorView) main.findViewById(R.id.fragment_tabmain_indicator);
        // Each indicator child holds its label in home_title_text, and clicking a child moves the
        // pager to that child's index, starting from 0.
        assertEquals("开课", ((TextView) tabs.getChildAt(0).findViewById(R.id.home_title_text)).getText().toString());
        assertEquals("音阅堂", ((TextView) tabs.getChildAt(1).findViewById(R.id.home_title_text)).getText().toString());
        assertEquals(0, pager.getCurrentItem());
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());

        main.findViewById(R.id.im_tosearch).performClick();
        next(main, SearchActivity.class);
    }

    private static int rows(ListView list) {
        // A list with no adapter yet counts as empty, so waitFor can poll before loading ends
        // instead of hitting a null adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private static String title(ListView list, int position) {
        // The row is bound afresh with no recycled view, so the title reflects the adapter's
        // current data.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    private static Intent started(MainActivity main) {
        // getNextStartedActivity removes the intent it returns, so calling it once after each
        // click keeps clicks and intents paired.
        return shadowOf(main).getNextStartedActivity();
    }

    /** 开课: banner, categories and the newest courses; each leads where its target says. */
    @Test
    public void theCoursesPageShowsBannersCategoriesAndNewestCoursesAndRefreshes() throws Exception {
        final MainActivity main = openTab(0).get();
        final ListView newest = (ListView) main.findViewById(R.id.teach_listview);
        final ViewPager categories = (ViewPager) main.findViewById(R.id.teach_type_gridview_viewpager);
        ConvenientBanner banner = (ConvenientBanner) main.findViewById(R.id.teach_convenientBanner);
        final ViewPager bannerPages = (ViewPager) banner.getChildAt(0);
        // Four newest courses, one page of categories and a banner adapter all load
        // asynchronously, so the test waits for all three together.
        waitFor(() -> rows(newest) == 4 && categories.getAdapter().getCount() == 1
                && bannerPages.getAdapter() != null);
        assertEquals("SAT阅读入门（免费）", title(newest, 0));
        assertEquals("AP微积分系列直播", title(newest, 2));
        // Row 2 is a series course, and tv_type labels it 系列课程.
        assertEquals("系列课程", ((TextView) newest.getAdapter().getView(2, null, newest).findViewById(R.id.tv_type)).getText().toString());

        // The banner turns by itself; each page opens what its target type names.
        assertEquals(3, bannerPages.getAdapter().getCount());
        // Five seconds of fake time on the main looper must turn the banner exactly once, from
        // page 0 to page 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, bannerPages.getCurrentItem());
        // Banner pages route by target type: page 0 goes to ActivitiesDetailActivity with an eid,
        // page 1 to MusicDetailActivity with MVideoID, and page 2 to AMAUserInfoDetailActivity
        // with an eid.
        bannerPages.getChildAt(0).performClick();
        Intent event = started(main);
        assertEquals(ActivitiesDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("p01", event.getStringExtra("eid"));
        bannerPages.getChildAt(1).performClick();
        Intent video = started(main);
        assertEquals(MusicDetailActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v001", video.getStringExtra("MVideoID"));
        bannerPages.getChildAt(2).performClick();
        Intent host = started(main);
        assertEquals(AMAUserInfoDetailActivity.class.getName(), host.getComponent().getClassName());
        assertEquals("ama01", host.getStringExtra("eid"));

        // A category opens its courses.
        GridView grid = (GridView) categories.getChildAt(0);
        // The single category page is a GridView of eight cells, and cell 1 sends its title and
        // its code1 to MoreSubjectActivity.
        assertEquals(8, grid.getAdapter().getCount());
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent category = started(main);
        assertEquals(MoreSubjectActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("托福", category.getStringExtra("title"));
        assertEquals("toefl", category.getStringExtra("code1"));

        // Scrolled to its top and pulled down, the page asks again and shows what is new.
        main.findViewById(R.id.teach_scrollview).scrollTo(0, 0);
        // After the pull, the page's reload must put the newly posted course, 新课：雅思听力, at row 0 of
        // the newest list.
        backend("POST", "/api/videos", "{\"data\":{\"code\":\"media_type_adviser\",\"title\":\"新课：雅思听力\",\"author\":{\"uid\":\"t01\",\"name\":\"王老师\"},\"images\":[\"images/course_new.png\"],\"price\":99,\"counter\":{\"joinedQty\":0},\"tags\":[]}}");
        ShareActivityTest.pullToRefresh((PtrFrameLayout) main.findViewById(R.id.rotate_header_web_view_frame));
        waitFor(() -> "新课：雅思听力".equals(title(newest, 0)));
    }
}
