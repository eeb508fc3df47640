package com.obvira.control.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.cpoopc.scrollablelayoutlib.ScrollableLayout;
import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.activities.ActivitiesTypeActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.login.LoginActivity;
import com.obvira.control.activity.login.LoginActivityTest;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.tool.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesFragmentTest extends AppTestSupport {

    /** The root view of page i (0 最新, 1 精选, 2 私人订制) of the 活动 tab. */
    public static View page(MainActivity main, int i) {
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_viewpager + ":1");
        return tab.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView();
    }

    /** The event rows of a list page, without the load-more footer. */
    public static int rows(ListView list) {
        return list.getCount() - list.getFooterViewsCount();
    }

    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The grid's own adapter, without the load-more footer. */
    public static ListAdapter cells(GridView grid) {
        ListAdapter adapter = grid.getAdapter();
        return adapter instanceof WrapperListAdapter ? ((WrapperListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    public static String title(View row) {
        return ((TextView) row.findViewById(R.id.activitypage_listview_textView)).getText().toString();
    }

    /** The 活动 tab with the first page of the newest events. */
    public static MainActivity openEvents() throws Exception {
        final MainActivity main = openTab(1).get();
        waitFor(() -> rows(list(main, 0)) == 10);
        return main;
    }

    public static ListView list(MainActivity main, int page) {
        return (ListView) page(main, page).findViewById(R.id.refresh_list_view);
    }

    /** Taps the row and picks the option at that index in the picker it opens. */
    private static void pick(MainActivity main, int rowId, int option) {
        main.findViewById(rowId).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(option);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Signs in the seeded account from the login screen that a gate opened. */
    public static void signIn(BlendLoginActivity blend) throws Exception {
        LoginActivity login = LoginActivityTest.openLogin(blend);
        LoginActivityTest.signIn(login, "13800138000", "123456");
        waitFor(() -> SharePreferencesUtils.getBoolean(BaseProApplication.getContext(), "loginStatus", false));
    }

    @Test
    public void theTabPagesTheNewestShowsTheChosenAndGoesBackToTop() throws Exception {
        final MainActivity main = openEvents();
        final ListView newest = list(main, 0);
        assertEquals("哈佛暑期领袖营", title(row(newest, 0)));
        assertEquals("波士顿", ((TextView) row(newest, 0).findViewById(R.id.activitypage_listview_addresstext)).getText().toString());
        ((ViewGroup) row(newest, newest.getCount() - 1)).getChildAt(0).performClick();
        waitFor(() -> rows(newest) == 14);

        ((ViewGroup) main.findViewById(R.id.tabview)).getChildAt(1).performClick();
        final GridView chosen = (GridView) page(main, 1).findViewById(R.id.load_more_grid_view);
        waitFor(() -> chosen.getAdapter() != null && cells(chosen).getCount() == 3);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        ScrollableLayout scrollable = (ScrollableLayout) main.findViewById(R.id.scrollable_layout);
        View top = main.findViewById(R.id.fly_top);
        scrollable.scrollTo(0, 100000);
        assertEquals(View.VISIBLE, top.getVisibility());
        top.performClick();
        assertEquals(0, scrollable.getScrollY());
        assertEquals(View.GONE, top.getVisibility());
    }

    /**
     * 私人订制 asks for sign-in first; then it lists the events of its filter (programType, grade,
     * foreign, startMonth and keywords), shows its page and saves it, and the next start restores it.
     */
    @Test
    public void customNeedsSignInThenListsItsFilterShowsItsPageAndSavesIt() throws Exception {
        final MainActivity main = openEvents();
        final ListView custom = list(main, 2);
        // The page asks with no filter when it is made.
        waitFor(() -> rows(custom) == 10);

        main.findViewById(R.id.custom_text).performClick();
        signIn(next(main, BlendLoginActivity.class));
        assertEquals("", SharePreferencesUtils.getSharedStringData(main, "ActivitesScreen"));

        // 国内 and a month, then 不限 again: the events in China, of any month.
        pick(main, R.id.address_text, 1);
        pick(main, R.id.time_layout, 3);
        pick(main, R.id.time_layout, 0);
        main.findViewById(R.id.custom_text).performClick();
        waitFor(() -> rows(custom) == 6);
        assertEquals("北京青少年科创大赛", title(row(custom, 0)));
        assertEquals("美国留学指南分享会", title(row(custom, 5)));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());

        // Types 科研 and 夏令营 from the type screen, grade 10年级, 国外, 7月 and a word of a title.
        main.findViewById(R.id.actype_layout).performClick();
        Intent typeIntent = shadowOf(main).peekNextStartedActivity();
        ActivitiesTypeActivity types = next(main, ActivitiesTypeActivity.class);
        final GridView grid = (GridView) types.findViewById(R.id.gridview_type);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        grid.getAdapter().getView(3, null, grid).performClick();
        grid.getAdapter().getView(0, null, grid).performClick();
        types.findViewById(R.id.choose_text).performClick();
        shadowOf(main).receiveResult(typeIntent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        pick(main, R.id.class_layout, 3);
        pick(main, R.id.address_text, 2);
        pick(main, R.id.time_layout, 2);
        main.findViewById(R.id.key_text).performClick();
        ((EditText) main.findViewById(R.id.key_text)).setText("暑期 ");
        assertEquals("科研,夏令营", text(main, R.id.actype_text));
        main.findViewById(R.id.custom_text).performClick();
        waitFor(() -> rows(custom) == 1);
        assertEquals("哈佛暑期领袖营", title(row(custom, 0)));

        // The next start restores the whole filter, keyword and month included, and lists it again.
        MainActivity again = openTab(1).get();
        final ListView restored = list(again, 2);
        waitFor(() -> rows(restored) == 1);
        assertEquals("哈佛暑期领袖营", title(row(restored, 0)));
        assertEquals("科研,夏令营", text(again, R.id.actype_text));
        assertEquals("10年级", text(again, R.id.class_text));
        assertEquals("国外", text(again, R.id.address_text));
        assertEquals("7月", text(again, R.id.time_text));
        assertEquals("暑期", text(again, R.id.key_text));
    }

    /** A keyword of two words lists the events whose title or keywords hold both. */
    @Test
    public void aKeywordWithASpaceListsTheEventsHoldingEachWord() throws Exception {
        final MainActivity main = openEvents();
        final ListView custom = list(main, 2);
        main.findViewById(R.id.custom_text).performClick();
        signIn(next(main, BlendLoginActivity.class));
        ((EditText) main.findViewById(R.id.key_text)).setText("北京 大学");
        main.findViewById(R.id.custom_text).performClick();
        waitFor(() -> rows(custom) == 1 && "北京大学开放日".equals(title(row(custom, 0))));
        ((EditText) main.findViewById(R.id.key_text)).setText("剑桥 夏校");
        main.findViewById(R.id.custom_text).performClick();
        waitFor(() -> rows(custom) == 1 && "剑桥英语夏校".equals(title(row(custom, 0))));
    }
}
