/*
 * Tests search from 首页 and from a directly built SearchActivity. A keyword typed or a hot keyword
 * tapped opens SearchDetailActivity, whose six tabs each list matches from the backend; the users
 * tab also sends follow and unfollow requests. Search history is kept across separate
 * SearchActivity instances, newest first and once per term, until it is cleared. The helpers chain
 * as openSearch, then search, then tab: wait for the hot keywords, submit the keyword, then switch
 * tab and wait for its rows.
 */
package com.obvira.control.activity.search;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.common.DynamicActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.self.SelfEditInfomationActivity;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends AppTestSupport {

    /** The search screen with its hot keywords loaded. */
    private static SearchActivity openSearch(SearchActivity search) throws Exception {
        // The screen is ready only once all six hot keywords are bound.
        final GridView hot = (GridView) search.findViewById(R.id.gv_search);
        waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 6);
        return search;
    }

    /** Types the keyword and presses the keyboard's search key. */
    private static SearchDetailActivity search(SearchActivity search, String keyword) {
        EditText box = (EditText) search.findViewById(R.id.et_search);
        box.setText(keyword);
        // Passes the IME search action straight to the box's editor action, as the keyboard key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return next(search, SearchDetailActivity.class);
    }

    /** 首页's search box, then the results of that keyword. */
    private static SearchDetailActivity searchFromHome(String keyword) throws Exception {
        // Tab 0 of the main screen is 首页, which holds the search entry.
        MainActivity main = openTab(0).get();
        main.findViewById(R.id.im_tosearch).performClick();
        return search(openSearch(next(main, SearchActivity.class)), keyword);
    }

    private static int rows(ListView list) {
        // Unlike the music tests, only footers are subtracted; any header view would be counted as
        // a row.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Chooses the result tab as a user taps it, and waits for its list. */
    private static ListView tab(SearchDetailActivity detail, int index) throws Exception {
        ((FixedIndicatorView) detail.findViewById(R.id.tabmain_indicator)).getChildAt(index).performClick();
        // Runs the queued main-thread work, so the pager switches page and creates the fragment
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags each fragment as android:switcher:<pager id>:<position>, so
        // the tag locates the page for this tab index.
        Fragment page = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + index);
        final ListView list = (ListView) page.getView().findViewById(R.id.refresh_list_view);
        // A tab counts as loaded once its adapter exists and holds at least one row.
        waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        return list;
    }

    /** The terms the history list shows, top first. */
    private static List<String> history(SearchActivity search) {
        ListView list = (ListView) search.findViewById(R.id.lv_record);
        List<String> out = new ArrayList<>();
        // A history list that is not VISIBLE counts as empty, whatever its adapter holds.
        if (list.getVisibility() != View.VISIBLE) {
            return out;
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add((String) list.getAdapter().getItem(i));
        }
        return out;
    }

    @Test
    public void aChineseKeywordWithASpaceFindsEventsQuestionsVideosArticlesUsersAndOrganizers() throws Exception {
        // A thread-safe list, because the handler adds to it while the test thread polls its size.
        final List<String> follows = new CopyOnWriteArrayList<>();
        // Records each follow request as uid=state and replies with that state as a boolean.
        server.handle("PUT", "/api/users/{uid}/watcher/{state}", request -> {
            follows.add(request.vars.get("uid") + "=" + request.vars.get("state"));
            return Boolean.valueOf(request.vars.get("state"));
        });
        MainActivity main = openTab(0).get();
        main.findViewById(R.id.im_tosearch).performClick();
        SearchActivity search = openSearch(next(main, SearchActivity.class));
        assertEquals("留学 指南", ((GridView) search.findViewById(R.id.gv_search)).getAdapter().getItem(0));

        // Each tab lists what holds both words: the backend searches each collection.
        SearchDetailActivity detail = search(search, "留学 指南");
        // Submitting the search finishes the search screen once the results screen starts.
        assertTrue(search.isFinishing());
        FixedIndicatorView tabs = (FixedIndicatorView) detail.findViewById(R.id.tabmain_indicator);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            titles.add(((TextView) tabs.getChildAt(i)).getText().toString());
        }
        assertEquals(Arrays.asList("活动", "问答", "视频", "阅读", "用户", "主办方"), titles);
        // Expected row counts in tab order, for example 活动 2 and 问答 1; each tab's title serves as
        // the assertion message.
        int[] expected = {2, 1, 1, 2, 2, 1};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(titles.get(i), expected[i], rows(tab(detail, i)));
        }

        // Users: the tapped row's follow icon flips and asks to follow that user.
        ListView users = tab(detail, 4);
        View first = users.getAdapter().getView(0, null, users);
        View other = users.getAdapter().getView(1, null, users);
        assertEquals("留学指南小助手", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        // Only the second user's icon is tapped, so the first must keep its not-followed state.
        other.findViewById(R.id.iv_guanzhu).performClick();
        waitFor(() -> follows.size() == 1);
        assertEquals(Arrays.asList("u202=true"), follows);
        assertEquals(R.drawable.guanzhu_no, shadowOf(first.findViewById(R.id.iv_guanzhu).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.guanzhu, shadowOf(other.findViewById(R.id.iv_guanzhu).getBackground()).getCreatedFromResId());

        // Bound again (a tab switch or a scroll), the row still shows the follow, and a second tap takes it back.
        users.getAdapter().getView(1, other, users);
        assertEquals(R.drawable.guanzhu, shadowOf(other.findViewById(R.id.iv_guanzhu).getBackground()).getCreatedFromResId());
        // A second tap sends state false for the same uid.
        other.findViewById(R.id.iv_guanzhu).performClick();
        waitFor(() -> follows.size() == 2);
        assertEquals(Arrays.asList("u202=true", "u202=false"), follows);
    }

    @Test
    public void anOrganizerFoundShowsItsName() throws Exception {
        MainActivity main = openTab(0).get();
        main.findViewById(R.id.im_tosearch).performClick();
        SearchDetailActivity detail = search(openSearch(next(main, SearchActivity.class)), "常青藤");
        ListView organizers = tab(detail, 5);
        View row = organizers.getAdapter().getView(0, null, organizers);
        assertEquals("常青藤教育", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void historyKeepsTypedAndTappedTermsNewestFirstOnceEachUntilCleared() throws Exception {
        // Built directly, without main; history must still come through from the earlier instance.
        SearchActivity first = openSearch(Robolectric.buildActivity(SearchActivity.class).setup().get());
        assertEquals(new ArrayList<String>(), history(first));
        search(first, "托福");

        SearchActivity second = openSearch(Robolectric.buildActivity(SearchActivity.class).setup().get());
        assertEquals(Arrays.asList("托福"), history(second));
        GridView hot = (GridView) second.findViewById(R.id.gv_search);
        // Clicking the hot keyword at position 2 searches it at once, passing the term in the
        // result extra, and adds it to history.
        hot.performItemClick(hot.getAdapter().getView(2, null, hot), 2, 2);
        assertEquals("夏令营", next(second, SearchDetailActivity.class).getIntent().getStringExtra("result"));

        SearchActivity third = openSearch(Robolectric.buildActivity(SearchActivity.class).setup().get());
        // An empty keyword adds nothing to history.
        search(third, "");
        SearchActivity fourth = openSearch(Robolectric.buildActivity(SearchActivity.class).setup().get());
        // Searching 托福 again moves it to the top instead of adding a second entry, giving 托福 then
        // 夏令营.
        search(fourth, "托福");
        SearchActivity fifth = openSearch(Robolectric.buildActivity(SearchActivity.class).setup().get());
        assertEquals(Arrays.asList("托福", "夏令营"), history(fifth));

        fifth.findViewById(R.id.tv_clear).performClick();
        assertEquals(new ArrayList<String>(), history(fifth));
        SearchActivity sixth = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // After clearing, a fresh screen also hides the clear button, so the cleared history
        // persists.
        assertEquals(View.INVISIBLE, sixth.findViewById(R.id.tv_clear).getVisibility());
        assertEquals(new ArrayList<String>(), history(sixth));
    }

    /** Every person can be found: 哈佛 finds the anchor 林可 by her school; 王芳 finds her, and her row opens her page. */
    @Test
    public void peopleAreFoundByNameOrSchoolAndTheirRowOpensTheirPage() throws Exception {
        // Tab 4 is 用户; here a match by school alone counts.
        ListView harvard = tab(searchFromHome("哈佛"), 4);
        assertEquals(1, rows(harvard));
        assertEquals("林可", ((TextView) harvard.getAdapter().getView(0, null, harvard).findViewById(R.id.tv_name)).getText().toString());

        SearchDetailActivity detail = searchFromHome("王芳");
        ListView users = tab(detail, 4);
        View row = users.getAdapter().getView(0, null, users);
        assertEquals("人大附中", ((TextView) row.findViewById(R.id.tv_school)).getText().toString());
        row.findViewById(R.id.tv_name).performClick();
        DynamicActivity page = next(detail, DynamicActivity.class);
        waitFor(() -> "王芳".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
    }

    /** A new account sets its birthday in 个人信息; found by its name, its page opens. */
    @Test
    public void aNewAccountWithABirthdayIsFoundAndItsPageOpens() throws Exception {
        final MainActivity self = openTab(5).get();
        // The new account is created and signed in from the self tab before editing its profile.
        signInNewAccountFrom(self, "新同学", "13900139000");
        waitFor(() -> "新同学".equals(((TextView) self.findViewById(R.id.tv_name)).getText().toString()));
        self.findViewById(R.id.iv_edit).performClick();
        SelfEditInfomationActivity edit = Robolectric.buildActivity(SelfEditInfomationActivity.class,
                shadowOf(self).getNextStartedActivityForResult().intent).setup().get();
        edit.findViewById(R.id.tv_birthday).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 means May, shown as 2008-05-01.
        picker.updateDate(2008, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the dialog's date callback run before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2008-05-01", ((TextView) edit.findViewById(R.id.tv_birthday)).getText().toString());
        // The title bar's right text saves the profile, and the save is confirmed by the 保存成功
        // toast.
        edit.findViewById(R.id.activity_rightText).performClick();
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

        // Once saved, the account can be found by its name through search.
        SearchDetailActivity detail = searchFromHome("新同学");
        ListView users = tab(detail, 4);
        users.getAdapter().getView(0, null, users).findViewById(R.id.tv_name).performClick();
        DynamicActivity page = next(detail, DynamicActivity.class);
        waitFor(() -> "新同学".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
    }
}
