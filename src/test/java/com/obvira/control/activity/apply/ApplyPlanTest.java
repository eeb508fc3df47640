/*
 * Drives the plan questionnaire screen by screen as a user would, then checks what the backend
 * stored and which report opens. `startPlan` signs in, then opens the grade step from the 申请 tab.
 * From there `youngPlan` follows the English and interests screens, and `olderPlan` follows the
 * school, activities and scores screens. The helpers are static so that ApplyReportTest can replay
 * the older path. `plan()` reads the account's stored plan straight from the backend's accounts,
 * so each call sees the latest upload. Signing in must come before the form is sent, because a
 * signed-out upload is refused and no report starts.
 */
package com.obvira.control.activity.apply;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.activities.ActivitiesDetailActivity;
import com.obvira.control.activity.activities.SponsorDetailActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.teach.SubjectDetailActivity;
import com.obvira.model.apply.ApplyForm;
import com.obvira.tool.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.Accounts;

import static com.obvira.control.activity.activities.ActivitiesDetailActivityTest.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyPlanTest extends AppTestSupport {

    /** Taps the item at that position of a list or grid once its answer has filled it. */
    static void choose(final Activity screen, int listId, int position) throws Exception {
        // Cast to AbsListView so the same helper serves the ListView and GridView steps.
        final AbsListView list = (AbsListView) screen.findViewById(listId);
        waitFor(() -> list.getAdapter() != null);
        // A fresh row view comes from getView with no recycled view, and the click lands on that
        // row itself. It only selects anything because the adapter puts the click handling on the
        // row view.
        list.getAdapter().getView(position, null, list).performClick();
    }

    /** The plan that the backend keeps for the seeded account. */
    @SuppressWarnings("unchecked")
    private static JsonObject plan() throws Exception {
        // Reflection reads Accounts' private users map from the running server, keyed by user id.
        // "u001" is the seeded account. If that account is missing, the chained get throws
        // NullPointerException.
        Field users = Accounts.class.getDeclaredField("users");
        users.setAccessible(true);
        return ((Map<String, JsonObject>) users.get(server.accounts())).get("u001").getAsJsonObject("plan");
    }

    /** The plan's first step, from the 申请 tab's prompt, signed in. */
    private static ApplyAgectivity startPlan(MainActivity main) throws Exception {
        // The tab's apply_get prompt is clicked only after signing in.
        signInFrom(main);
        main.findViewById(R.id.apply_get).performClick();
        return next(main, ApplyAgectivity.class);
    }

    /**
     * The older path from its grade step, as a user fills it: the grade, course system, rank and
     * activity types at those positions, that many activities, and the new SAT, SAT, ACT and TOEFL
     * ("" for none). Answers its school, activities and score screens once the form is sent.
     */
    static Activity[] olderPlan(ApplyAgectivity age, int grade, int course, int rank, int[] types, int joined,
                                String... scores) throws Exception {
        // Position 0 leads to the young path, so callers of this helper pass 1 to 4. For example,
        // 3 is uploaded as "grade11".
        choose(age, R.id.age_listView, grade);
        age.findViewById(R.id.apply_next).performClick();
        final ApplySchoolActivity school = next(age, ApplySchoolActivity.class);
        ((EditText) school.findViewById(R.id.school_name)).setText("北京四中");
        choose(school, R.id.school_course, course);
        waitFor(() -> {
            // The click sits inside the wait, so it repeats until an alert dialog is actually
            // showing. Only then is the rank list tapped.
            school.findViewById(R.id.school_rank_layout).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
        });
        // The rank is used as both position and id, with no view. Rank 1 shows "前10%" and is
        // stored as "gpa_top10".
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, rank, rank);
        school.findViewById(R.id.apply_next).performClick();
        ApplyActivitiesActivity activities = next(school, ApplyActivitiesActivity.class);
        for (int type : types) choose(activities, R.id.gridview_activitiestype, type);
        // Each plus tap adds one activity: joined 2 makes show_progress read "2" and
        // programInfo.joindNums 2.
        for (int i = 0; i < joined; i++) activities.findViewById(R.id.activities_plus).performClick();
        activities.findViewById(R.id.apply_next).performClick();
        final ApplyScoreActivity score = next(activities, ApplyScoreActivity.class);
        int[] fields = {R.id.score_newsat, R.id.score_oldsat, R.id.score_act, R.id.score_toefl};
        // The scores are read in field order: new SAT, SAT, ACT, TOEFL. Fewer than four scores
        // throws ArrayIndexOutOfBoundsException. An empty string leaves the field blank, and the
        // upload stores it as 0.
        for (int i = 0; i < fields.length; i++) ((EditText) score.findViewById(fields[i])).setText(scores[i]);
        score.findViewById(R.id.apply_next).performClick();
        // peek, not get, so the started intent stays for the caller's next(...) to take.
        waitFor(() -> shadowOf(score).peekNextStartedActivity() != null);
        // The grade screen is not returned, because the caller already holds it.
        return new Activity[] {school, activities, score};
    }

    /**
     * The young path from its grade step, as a user fills it: three English levels and the interests
     * at those positions. Answers its English and interests screens once the form is sent.
     */
    static Activity[] youngPlan(ApplyAgectivity age, int... interests) throws Exception {
        choose(age, R.id.age_listView, 0);
        age.findViewById(R.id.apply_next).performClick();
        ApplyEnglishLevelActivity english = next(age, ApplyEnglishLevelActivity.class);
        // Positions 1, 2 and 3 of the three level grids. Position 1 of the first grid is uploaded
        // as oralEnglishLevel "english_level_2".
        choose(english, R.id.gridview_englishlevel, 1);
        choose(english, R.id.gridview_writelevel, 2);
        choose(english, R.id.gridview_hearinglevel, 3);
        english.findViewById(R.id.apply_next).performClick();
        final ApplyKeyWordActivity keywords = next(english, ApplyKeyWordActivity.class);
        for (int interest : interests) choose(keywords, R.id.gridview_keywords, interest);
        keywords.findViewById(R.id.apply_next).performClick();
        // Same peek as the older path: the report intent is left for the caller.
        waitFor(() -> shadowOf(keywords).peekNextStartedActivity() != null);
        return new Activity[] {english, keywords};
    }

    @Test
    public void theYoungPathUploadsTheFormAndOpensTheYoungReport() throws Exception {
        final MainActivity main = openTab(3).get();
        ApplyAgectivity age = startPlan(main);
        // Interests at positions 0 and 4 are uploaded in that order as "category_summer" and
        // "category_volunteer".
        Activity[] steps = youngPlan(age, 0, 4);
        ApplyYongReportActivity report = next(steps[1], ApplyYongReportActivity.class);

        assertEquals("grade_young", plan().get("grade").getAsString());
        assertEquals("english_level_2", plan().getAsJsonObject("englishProficiency").get("oralEnglishLevel").getAsString());
        assertEquals("[\"category_summer\",\"category_volunteer\"]", plan().get("interestedType").toString());
        // Every question screen finishes once the report opens, so going back lands on the main
        // screen.
        assertTrue(age.isFinishing() && steps[0].isFinishing() && steps[1].isFinishing());
        assertEquals(3, ((android.support.v4.view.ViewPager) report.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The courses of its English levels, the events of its interests (夏令营, 公益).
        assertEquals(asList("s02", "s09", "s10"), ApplyReportTest.opens(report, 0, SubjectDetailActivity.class, "SubjectEid"));
        // containsAll, because which events show can differ from run to run; only membership in
        // the pool is fixed.
        assertTrue(asList("p01", "p05", "p06", "p08").containsAll(ApplyReportTest.opens(report, 1, ActivitiesDetailActivity.class, "eid")));

        // Back on the tab, the plan shows and its suggestion opens the young report.
        report.findViewById(R.id.imageView_back).performClick();
        // Idling lets the main screen resume and redraw the tab with the new plan.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.apply_main_layout).getVisibility());
        main.findViewById(R.id.seeuggest_layout).performClick();
        next(main, ApplyYongReportActivity.class);
    }

    /** The young report's 讲座 events (an interest) open with their organizer, whose page opens too. */
    @Test
    public void theYoungReportsLectureEventsOpenWithTheirOrganizer() throws Exception {
        MainActivity main = openTab(3).get();
        // Interest position 5 is 讲座, so the report's events page holds that interest's events.
        Activity report = next(youngPlan(startPlan(main), 5)[1], ApplyYongReportActivity.class);
        waitFor(() -> ((android.support.v4.view.ViewPager) report.findViewById(R.id.viewpager)).getAdapter() != null);
        final ListView rows = (ListView) ApplyReportTest.page(report, 1).findViewById(R.id.report_listview);
        waitFor(() -> rows.getAdapter() != null && rows.getCount() == 3);
        List<String> organizers = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            rows.getAdapter().getView(i, null, rows).performClick();
            final ActivitiesDetailActivity detail = next(report, ActivitiesDetailActivity.class);
            waitFor(() -> text(detail, R.id.activitydetail_showorganizers).length() > 0);
            organizers.add(text(detail, R.id.activitydetail_showorganizers));
            // Only this organizer's sponsor page is followed. Each tap opens a fresh detail
            // screen, which next(...) takes in turn.
            if (organizers.get(i).equals("留学 指南工作室")) {
                detail.findViewById(R.id.activitydetail_showdetail).performClick();
                final SponsorDetailActivity sponsor = next(detail, SponsorDetailActivity.class);
                waitFor(() -> text(sponsor, R.id.activitysponsor_title).equals("留学 指南工作室"));
            }
        }
        // 讲座 holds p07, p12, prog11 and prog12: three of them show, so prog11 or prog12 is one.
        assertTrue(organizers.toString(), organizers.contains("留学 指南工作室"));
    }

    @Test
    public void theOlderPathUploadsSchoolActivitiesAndScoresAndOpensTheTargetReport() throws Exception {
        ApplyAgectivity age = startPlan(openTab(3).get());
        // Worked example: position 3 → grade11; rank 1 → 前10%; type 1; two activities; new SAT
        // 1500; ACT 33. SAT and TOEFL are left blank.
        Activity[] steps = olderPlan(age, 3, 0, 1, new int[] {1}, 2, "1500", "", "33", "");
        Activity school = steps[0], activities = steps[1], score = steps[2];
        assertEquals("前10%", ((TextView) school.findViewById(R.id.school_rank_text)).getText().toString());
        assertEquals("2", ((TextView) activities.findViewById(R.id.show_progress)).getText().toString());
        next(score, ApplyTargetReportActivity.class);

        JsonObject plan = plan();
        assertEquals("grade11", plan.get("grade").getAsString());
        assertEquals("北京四中", plan.getAsJsonObject("schoolInfo").get("schoolName").getAsString());
        assertEquals("gpa_top10", plan.getAsJsonObject("schoolInfo").get("gpaLevel").getAsString());
        assertEquals(2, plan.getAsJsonObject("programInfo").get("joindNums").getAsInt());
        assertEquals(1500, plan.getAsJsonObject("academicRecords").get("newSat").getAsInt());
        // The blank TOEFL is stored as 0, not left out.
        assertEquals(0, plan.getAsJsonObject("academicRecords").get("toefl").getAsInt());
        assertTrue(school.isFinishing() && activities.isFinishing() && score.isFinishing());
    }

    @Test
    public void theYoungestGradeTakesTheEnglishPathAndEveryOtherTheSchoolPath() throws Exception {
        // Built directly and signed out: the grade step itself uploads nothing.
        ApplyAgectivity age = Robolectric.buildActivity(ApplyAgectivity.class).setup().get();
        // Without a choice the step only toasts and starts nothing.
        age.findViewById(R.id.apply_next).performClick();
        assertEquals("亲，还有选项没有填选哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(age).getNextStartedActivity());
        String[] grades = {"grade_young", "grade9", "grade10", "grade11", "grade12"};
        for (int i = 0; i < grades.length; i++) {
            choose(age, R.id.age_listView, i);
            age.findViewById(R.id.apply_next).performClick();
            // getNextStartedActivity consumes the intent, so each loop iteration reads only the
            // start from its own click.
            Intent step = shadowOf(age).getNextStartedActivity();
            assertEquals(i == 0 ? ApplyEnglishLevelActivity.class.getName() : ApplySchoolActivity.class.getName(),
                    step.getComponent().getClassName());
            assertEquals(grades[i], ((ApplyForm) step.getSerializableExtra("ApplyForm")).getGrade());
            // The grade is also kept in shared preferences under "UserInfoAge".
            // ApplyReportSuggestActivity reads that entry to pick its sections.
            assertEquals(grades[i], SharePreferencesUtils.getSharedStringData(age, "UserInfoAge"));
        }
    }

    @Test
    public void scoresOutsideTheirRangesAreClearedAndTheUploadMustSucceedBeforeTheReport() throws Exception {
        // A blank ApplyForm is enough to build the score screen without the earlier steps.
        Intent intent = new Intent().putExtra("ApplyForm", new ApplyForm());
        final ApplyScoreActivity score = Robolectric.buildActivity(ApplyScoreActivity.class, intent).setup().get();
        int[] fields = {R.id.score_newsat, R.id.score_oldsat, R.id.score_act, R.id.score_toefl};
        // Each field keeps only 1 to max. For example, TOEFL 121 and 0 are cleared, while 120
        // stays.
        int[] max = {1600, 2400, 36, 120};
        for (int i = 0; i < fields.length; i++) {
            EditText field = (EditText) score.findViewById(fields[i]);
            field.setText(String.valueOf(max[i] + 1));
            assertEquals("", field.getText().toString());
            field.setText("0");
            assertEquals("", field.getText().toString());
            field.setText(String.valueOf(max[i]));
            assertEquals(String.valueOf(max[i]), field.getText().toString());
        }

        // Signed out, the backend refuses the form: no report opens.
        score.findViewById(R.id.apply_next).performClick();
        // Signed out, the upload fails with this toast and no report starts.
        waitFor(() -> "网络请求发生错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(score).getNextStartedActivity());
        signInFrom(score);
        // The same screen sends again after signing in; no field has to be re-entered.
        score.findViewById(R.id.apply_next).performClick();
        waitFor(() -> shadowOf(score).peekNextStartedActivity() != null);
        // Started, not run: this bare form names no activities for the report's events.
        ApplyReportTest.started(score, ApplyTargetReportActivity.class);
        // 120 is the last TOEFL value the range loop left in the field.
        assertEquals(120, plan().getAsJsonObject("academicRecords").get("toefl").getAsInt());
    }
}
