/*
 * Tests of the target report and the suggestion screen, plus helpers that the other apply tests
 * reuse. `signedInTab` and `openTargetReport` open the seeded account's report from the 申请 tab.
 * `page`, `opens` and `started` read a report page's rows and the screens they start. `planReport`
 * replays ApplyPlanTest's older path from 修改我的方案 so the reports of two plans can be compared. One
 * test swaps the backend's matching answer for several school levels and restores it afterwards,
 * so later tests see the seeded data again.
 */
package com.obvira.control.activity.apply;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.activities.ActivitiesDetailActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.teach.SubjectDetailActivity;
import com.obvira.control.adapter.MainAdapter;
import com.obvira.model.activities.Activities;
import com.obvira.tool.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.backend.BackendServer;

import static com.obvira.control.fragment.ApplyFragmentTest.shows;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyReportTest extends AppTestSupport {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The screen that the report started last, checked but not run: its data is another tab's. */
    static Intent started(Activity from, Class<?> expected) {
        // getNextStartedActivity consumes the intent, so successive calls see successive starts.
        // It throws NullPointerException if nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The report's page at that index, once made. */
    static View page(Activity report, int index) {
        MainAdapter pages = (MainAdapter) ((ViewPager) report.findViewById(R.id.viewpager)).getAdapter();
        // The page's view comes from the adapter's fragment. That view exists only once the
        // fragment is made, so callers wait for the pager adapter first.
        return pages.getItem(index).getView();
    }

    /** What the rows of the report's page at that index open, tapped one by one: that extra of the detail screen. */
    static List<String> opens(Activity report, int index, Class<?> detail, String extra) throws Exception {
        waitFor(() -> ((ViewPager) report.findViewById(R.id.viewpager)).getAdapter() != null);
        final ListView rows = (ListView) page(report, index).findViewById(R.id.report_listview);
        // The wait ends only when rows exist, so an empty page would fail by timing out, not by
        // returning an empty list.
        waitFor(() -> rows.getAdapter() != null && rows.getCount() > 0);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            rows.getAdapter().getView(i, null, rows).performClick();
            // Each tap's intent is consumed at once, so the returned list follows row order.
            opened.add(started(report, detail).getStringExtra(extra));
        }
        return opened;
    }

    /** The main screen on its 申请 tab, signed in to the seeded account, which has a plan. */
    private static MainActivity signedInTab() throws Exception {
        ActivityController<MainActivity> tab = openTab(3);
        final MainActivity main = tab.get();
        signInFrom(main);
        // Pausing and resuming makes the tab load again after sign-in. The seeded plan then makes
        // apply_main_layout visible.
        tab.pause().resume();
        waitFor(() -> main.findViewById(R.id.apply_main_layout).getVisibility() == View.VISIBLE);
        return main;
    }

    /** The signed-in account's target report, as its 申请 tab's 查看申请建议 opens it. */
    static ApplyTargetReportActivity openTargetReport() throws Exception {
        MainActivity main = signedInTab();
        main.findViewById(R.id.seeuggest_layout).performClick();
        return next(main, ApplyTargetReportActivity.class);
    }

    /** The target report of the older plan (see ApplyPlanTest.olderPlan) sent from the tab's 修改我的方案. */
    private static ApplyTargetReportActivity planReport(MainActivity main, int grade, int course, int rank, int[] types,
                                                       String... scores) throws Exception {
        main.findViewById(R.id.edit_layout).performClick();
        // The activity count is the number of chosen types. steps[2] is the score screen, which
        // opens the report.
        Activity[] steps = ApplyPlanTest.olderPlan(next(main, ApplyAgectivity.class), grade, course, rank, types, types.length, scores);
        return next(steps[2], ApplyTargetReportActivity.class);
    }

    @Test
    public void theTargetReportShowsItsLevelAndPagesOfSchoolsCoursesEventsAndService() throws Exception {
        final ApplyTargetReportActivity report = openTargetReport();
        waitFor(() -> ((ViewPager) report.findViewById(R.id.viewpager)).getAdapter() != null);
        // The seeded plan's level gives this SAT band, rank band and activity count. The four
        // pages are schools, courses, events and the service page.
        assertEquals("1450-1520分", text(report, R.id.sat_text));
        assertEquals("前10%", text(report, R.id.rank_text));
        assertEquals("3个或以上", text(report, R.id.number_text));
        assertEquals(4, ((ViewPager) report.findViewById(R.id.viewpager)).getAdapter().getCount());

        final ListView schools = (ListView) page(report, 0).findViewById(R.id.report_listview);
        waitFor(() -> schools.getCount() == 3);
        // Row 1 of the schools page opens school02.
        schools.getAdapter().getView(1, null, schools).performClick();
        assertEquals("school02", next(report, ApplyCollegeDetailActivity.class).getIntent().getStringExtra("eid"));
        final ListView courses = (ListView) page(report, 1).findViewById(R.id.report_listview);
        waitFor(() -> courses.getAdapter() != null && courses.getCount() == 5);
        courses.getAdapter().getView(0, null, courses).performClick();
        assertEquals("s01", started(report, SubjectDetailActivity.class).getStringExtra("SubjectEid"));
        final ListView events = (ListView) page(report, 2).findViewById(R.id.report_listview);
        waitFor(() -> events.getAdapter() != null && events.getCount() == 3);
        events.getAdapter().getView(0, null, events).performClick();
        // The expected eid comes from the adapter's own item, because the events shown vary
        // between batches.
        assertEquals(((Activities.ActivityData) events.getAdapter().getItem(0)).eid,
                started(report, ActivitiesDetailActivity.class).getStringExtra("eid"));
        page(report, 3).findViewById(R.id.report_bottom_text).performClick();
        next(report, ApplyBondayServiceActivity.class);

        // The wait also checks the text, since the latest dialog may still be a loading dialog
        // from the screens opened above.
        report.findViewById(R.id.report_target_wen).performClick();
        // The help text's dialog (the screens opened above may still show their loading dialogs).
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "根据学生所提供的标化考试成绩，课外活动和在校成绩的情况，建议冲刺目标院校为美国排名前30的综合大学"));

        report.findViewById(R.id.see_detail).performClick();
        // The suggestion screen repeats the report's SAT band.
        ApplyReportSuggestActivity suggest = next(report, ApplyReportSuggestActivity.class);
        assertEquals("1450-1520分", text(suggest, R.id.sat_text));
    }

    @Test
    public void eachBatchOfEventsHoldsThreeDifferentOnesAndTwoShowThemAll() throws Exception {
        final ApplyTargetReportActivity report = openTargetReport();
        waitFor(() -> ((ViewPager) report.findViewById(R.id.viewpager)).getAdapter() != null);
        final ListView events = (ListView) page(report, 2).findViewById(R.id.report_listview);
        waitFor(() -> events.getAdapter() != null && events.getCount() == 3);
        Set<String> twoBatches = new HashSet<>();
        // Thirty refreshes, with three different events in each batch. The first two batches show
        // 3 + 3 rows but only 5 distinct events, so the second batch takes the two not yet shown
        // plus one from the refilled pool.
        for (int batch = 0; batch < 30; batch++) {
            Set<String> shown = new HashSet<>();
            for (int i = 0; i < 3; i++) {
                shown.add(((Activities.ActivityData) events.getAdapter().getItem(i)).eid);
            }
            assertEquals(3, shown.size());
            if (batch < 2) {
                twoBatches.addAll(shown);
            }
            // Clicking refresh_Layout replaces the batch in place, with no new screen, so the same
            // list is read again.
            page(report, 2).findViewById(R.id.refresh_Layout).performClick();
        }
        // The seeded plan's report has five events: the pool is used up before it refills.
        assertEquals(5, twoBatches.size());
    }

    @Test
    public void aStrongerPlanGetsAHigherLevelWithOtherSchoolsAndEachPlanTheCoursesAndEventsOfItsOwn() throws Exception {
        MainActivity main = signedInTab();
        // 12年级, IB, 前5%, 学科竞赛 and 科研项目, SAT 1480, TOEFL 108
        ApplyTargetReportActivity strong = planReport(main, 4, 1, 0, new int[] {0, 2}, "1480", "", "", "108");
        assertEquals(asList("school01", "school02", "school03"), opens(strong, 0, ApplyCollegeDetailActivity.class, "eid"));
        assertEquals("1450-1520分", text(strong, R.id.sat_text));
        assertEquals("前10%", text(strong, R.id.rank_text));
        assertEquals(asList("s01", "s02", "s06", "s08", "s11"), opens(strong, 1, SubjectDetailActivity.class, "SubjectEid"));
        assertTrue(asList("p03", "p04", "p07", "p09", "p11", "p12", "prog11", "prog12").containsAll(opens(strong, 2, ActivitiesDetailActivity.class, "eid")));

        // 10年级, 普高, 50%以后, 社会公益, old SAT 1900, TOEFL 80
        ApplyTargetReportActivity weak = planReport(main, 2, 4, 4, new int[] {1}, "", "1900", "", "80");
        // The weaker plan matches only school06 and school07, and a lower SAT band.
        assertEquals(asList("school06", "school07"), opens(weak, 0, ApplyCollegeDetailActivity.class, "eid"));
        assertEquals("1200-1350分", text(weak, R.id.sat_text));
        assertEquals("前50%", text(weak, R.id.rank_text));
        assertEquals("1个或以上", text(weak, R.id.number_text));
        assertEquals(asList("s01", "s02", "s11", "s12"), opens(weak, 1, SubjectDetailActivity.class, "SubjectEid"));
        // Compared as sets: exactly these three events, in any order.
        assertEquals(new HashSet<>(asList("p02", "p06", "p10")), new HashSet<>(opens(weak, 2, ActivitiesDetailActivity.class, "eid")));
    }

    @Test
    public void theReportShowsNewSatThenSatThenActRangesOrNoneAndNothingWhenRefused() throws Exception {
        // Signed out, the backend refuses the report: no level, so no help text.
        final ApplyTargetReportActivity refused = Robolectric.buildActivity(ApplyTargetReportActivity.class).setup().get();
        waitFor(() -> ((ViewPager) refused.findViewById(R.id.viewpager)).getAdapter() != null);
        assertEquals("暂无", text(refused, R.id.rank_text));
        assertEquals(View.GONE, refused.findViewById(R.id.report_target_wen).getVisibility());

        signInFrom(refused);
        // Each level is read as key/value pairs. For example, satMin 2000 and satMax 2200 show
        // "SAT成绩：" with "2000-2200分". An empty level falls back to the SAT title with "暂无".
        String[][] levels = {{"satMin", "2000", "satMax", "2200"}, {"actMin", "30", "actMax", "33"}, {}};
        String[][] shown = {{"SAT成绩：", "2000-2200分"}, {"ACT成绩：", "30-33分"}, {"SAT成绩：", "暂无"}};
        String key = "/api/schools/user/matching";
        JsonObject data = new Gson().fromJson(new InputStreamReader(
                BackendServer.class.getResourceAsStream("data/apply.json"), "UTF-8"), JsonObject.class);
        try {
        for (int i = 0; i < levels.length; i++) {
            Map<String, Object> level = new LinkedHashMap<>();
            for (int j = 0; j < levels[i].length; j += 2) {
                // Values are stored as integers, the same shape the report's answer would carry.
                level.put(levels[i][j], Integer.parseInt(levels[i][j + 1]));
            }
            // The answer is a one-element list whose item holds only schoolLevel.
            server.data(key, Collections.singletonList(Collections.singletonMap("schoolLevel", level)));
            final ApplyTargetReportActivity report = Robolectric.buildActivity(ApplyTargetReportActivity.class).setup().get();
            waitFor(() -> ((ViewPager) report.findViewById(R.id.viewpager)).getAdapter() != null);
            assertEquals(shown[i][0], text(report, R.id.sat_title));
            assertEquals(shown[i][1], text(report, R.id.sat_text));
        }
        } finally {
            // Restored even if an assertion fails, so other tests keep the seeded answer.
            server.data(key, data.get(key));
        }
    }

    @Test
    public void theSuggestionsShowOnlyTheGradesFromTheUsersOwnOnAndFold() {
        String[] grades = {"grade9", "grade10", "grade11", "grade12"};
        int[] sections = {R.id.layout9, R.id.layout10, R.id.layout11, R.id.layout12};
        for (int g = 0; g < grades.length; g++) {
            // Only the preference is set, with no sign-in: the suggestion screen's sections depend
            // on it alone. For example, grade11 hides layout9 and layout10 and shows layout11 and
            // layout12.
            SharePreferencesUtils.setSharedStringData(org.robolectric.RuntimeEnvironment.getApplication(), "UserInfoAge", grades[g]);
            ApplyReportSuggestActivity suggest = Robolectric.buildActivity(ApplyReportSuggestActivity.class).setup().get();
            for (int s = 0; s < sections.length; s++) {
                assertEquals(s < g ? View.GONE : View.VISIBLE, suggest.findViewById(sections[s]).getVisibility());
            }
            if (g == 3) {
                assertEquals(View.GONE, suggest.findViewById(R.id.twelve_layout).getVisibility());
                // For grade12 the 12th-grade detail starts folded. Tapping twelve_text unfolds it
                // and changes the label to 收起.
                suggest.findViewById(R.id.twelve_text).performClick();
                assertEquals(View.VISIBLE, suggest.findViewById(R.id.twelve_layout).getVisibility());
                assertEquals("收起", text(suggest, R.id.twelve_text));
                assertEquals("暂无", text(suggest, R.id.sat_text));
            }
        }
    }
}
