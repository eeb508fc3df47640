/*
 * Robolectric tests drive the tab that openTab(3) opens in MainActivity: a first-visit prompt, the
 * guide, newest-question and reading sections, a grade menu with per-grade suggestions, a
 * quick-question button gated on a stored profile flag, and a refresh after sign-in. Each step
 * clicks a real view id and then passes the expected screen class to next, and waitFor polls
 * wherever content arrives asynchronously. The shows helper searches a whole view tree for exact
 * text, so assertions need not know which child holds a label. A refusal in the first test and a
 * sign-in in the last must both hold after the screen is rebuilt.
 */
package com.obvira.control.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.answer.AnswerDetailActivity;
import com.obvira.control.activity.answer.EditQuestionActivity;
import com.obvira.control.activity.apply.ApplyAgectivity;
import com.obvira.control.activity.apply.ApplyConnonListActivity;
import com.obvira.control.activity.channel.ReadGroupActivity;
import com.obvira.control.activity.common.FormActivity;
import com.obvira.control.activity.common.WebViewActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.teach.MoreSubjectActivity;
import com.obvira.tool.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApplyFragmentTest extends AppTestSupport {

    /** Whether a TextView under root shows exactly this text. */
    public static boolean shows(View root, String text) {
        // The search is depth-first: a TextView matches when its text equals the string exactly
        // (contentEquals compares the CharSequence directly), and a ViewGroup matches as soon as
        // any child, taken in order, matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        // Views that are neither a matching TextView nor a group, and groups with no matching
        // descendant, give false.
        return false;
    }

    private static int visibility(Activity screen, int id) {
        // findViewById returns null for an id absent from the current layout, so this throws
        // NullPointerException rather than reporting a visibility.
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void theTabPromptsForAPlanThenShowsGuidesTheNewestQuestionAndReading() throws Exception {
        final MainActivity main = openTab(3).get();
        // The prompt is only checked after waitFor sees it, since it may not be visible the moment
        // the activity is returned.
        waitFor(() -> visibility(main, R.id.first_layout) == View.VISIBLE);
        assertEquals(View.GONE, visibility(main, R.id.apply_main_layout));
        // The accept button only starts ApplyAgectivity; the test then refuses on the same screen,
        // which reveals the main layout at once, so no wait is needed before the assertion.
        main.findViewById(R.id.apply_get).performClick();
        next(main, ApplyAgectivity.class);

        main.findViewById(R.id.apply_refuse).performClick();
        assertEquals(View.VISIBLE, visibility(main, R.id.apply_main_layout));
        // Both guide tiles start ApplyConnonListActivity and differ only in the list each one then
        // loads, so each started screen is checked by a title it shows.
        waitFor(() -> shows(main.findViewById(R.id.conon_parent_layout), "送分指南"));
        main.findViewById(R.id.conon_layout2).performClick();
        final ApplyConnonListActivity guides = next(main, ApplyConnonListActivity.class);
        waitFor(() -> shows(guides.getWindow().getDecorView(), "主文书怎么开头"));
        main.findViewById(R.id.conon_layout3).performClick();
        final ApplyConnonListActivity tables = next(main, ApplyConnonListActivity.class);
        waitFor(() -> shows(tables.getWindow().getDecorView(), "Common App 表格填写要点"));

        waitFor(() -> shows(main.findViewById(R.id.applyquestion_layout), "美本申请需要准备哪些材料？[微笑]"));
        main.findViewById(R.id.applyquestion_layout).performClick();
        // The question card passes the question's eid and its author's uid as extras, and both
        // must match the served data.
        Intent question = next(main, AnswerDetailActivity.class).getIntent();
        assertEquals("qa_apply01", question.getStringExtra("eid"));
        assertEquals("u002", question.getStringExtra("uid"));

        final ListView reading = (ListView) main.findViewById(R.id.apply_readgroup_listview);
        // ListView.getCount is the adapter's count, so any header or footer rows would be counted
        // in the 3.
        waitFor(() -> reading.getCount() == 3);
        main.findViewById(R.id.readgroup_text_all).performClick();
        next(main, ReadGroupActivity.class);

        // Refused once, the prompt stays away.
        final MainActivity again = openTab(3).get();
        // A fresh MainActivity must still remember the earlier refusal: the main layout shows and
        // the prompt stays gone.
        waitFor(() -> visibility(again, R.id.apply_main_layout) == View.VISIBLE);
        assertEquals(View.GONE, visibility(again, R.id.first_layout));
    }

    @Test
    public void theGradeMenuShowsEachGradesSuggestionsAndWhereTheyLead() throws Exception {
        MainActivity main = openTab(3).get();
        ListView menu = (ListView) main.findViewById(R.id.listview_menu);
        ListView suggestions = (ListView) main.findViewById(R.id.listview_showlist);
        // Before any menu click the suggestions belong to the default grade, whose row 1 reads
        // 参加活动/夏令营.
        assertTrue(shows(suggestions.getAdapter().getView(1, null, suggestions), "参加活动/夏令营"));
        // Clicking a view returned by getView relies on the adapter attaching its own click
        // listener to each row, because the ListView's item listener is not involved.
        menu.getAdapter().getView(4, null, menu).performClick();
        assertEquals(4, suggestions.getAdapter().getCount());
        assertTrue(shows(suggestions.getAdapter().getView(0, null, suggestions), "顾问指导"));
        suggestions.getAdapter().getView(0, null, suggestions).performClick();
        next(main, WebViewActivity.class);
        // Grade 4's first suggestion goes to a WebViewActivity, while grade 2's first goes to
        // MoreSubjectActivity, so where a suggestion leads depends on the selected grade.
        menu.getAdapter().getView(2, null, menu).performClick();
        suggestions.getAdapter().getView(0, null, suggestions).performClick();
        next(main, MoreSubjectActivity.class);
    }

    @Test
    public void aQuickQuestionNeedsAProfileFirst() throws Exception {
        MainActivity main = openTab(3).get();
        main.findViewById(R.id.apply_putQuestion).performClick();
        next(main, FormActivity.class);
        // The same button changes target without reopening the tab once haveProfile is true, so
        // the flag is read at each click.
        SharePreferencesUtils.setBoolean(BaseProApplication.getContext(), "haveProfile", true);
        main.findViewById(R.id.apply_putQuestion).performClick();
        next(main, EditQuestionActivity.class);
    }

    @Test
    public void signingInRefreshesTheTabWithTheAccountsPlan() throws Exception {
        // The controller is kept so the lifecycle can be driven: pause and stop while sign-in runs
        // from another screen, then restart and resume, where the tab must refresh.
        ActivityController<MainActivity> controller = openTab(3);
        final MainActivity main = controller.get();
        waitFor(() -> visibility(main, R.id.first_layout) == View.VISIBLE);
        controller.pause().stop();
        signInFrom(main);
        controller.restart().resume();
        waitFor(() -> visibility(main, R.id.apply_main_layout) == View.VISIBLE);
        assertEquals(View.GONE, visibility(main, R.id.first_layout));
        assertEquals(View.VISIBLE, visibility(main, R.id.bondaysuggest_layout));
        // The signed-in account's grade, grade11, must be stored under UserInfoAge.
        assertEquals("grade11", SharePreferencesUtils.getSharedStringData(main, "UserInfoAge"));
    }
}
