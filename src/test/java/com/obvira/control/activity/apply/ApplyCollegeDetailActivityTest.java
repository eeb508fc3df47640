/*
 * Robolectric tests of the college detail screen, opened by its "eid" extra or from a row of the
 * target report. The first test waits for the school's answer to fill the overview, then moves to
 * the second page for the deadlines and the SAT note. The second test reaches the financial aid
 * list through the indicator tab. The third test checks that the loading dialog is not left
 * showing when there is no network. The tests share the `open` and `text` helpers.
 */
package com.obvira.control.activity.apply;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.widget.customview.SViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyCollegeDetailActivityTest extends AppTestSupport {

    /**
     * setup() runs create, start and resume, so the returned screen has already sent its request
     * for the school with this id.
     */
    private static ApplyCollegeDetailActivity open(String eid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyCollegeDetailActivity.class).putExtra("eid", eid);
        return Robolectric.buildActivity(ApplyCollegeDetailActivity.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if no view
     * under root has it.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aCollegeShowsItsOverviewWithChartsAndItsRequirements() throws Exception {
        final ApplyCollegeDetailActivity college = open("school01");
        // The rank text stays empty until the answer arrives, so the wait comes before any
        // assertion. By that point the loading dialog must already be dismissed.
        waitFor(() -> text(college.getWindow().getDecorView(), R.id.rank_text).length() > 0);
        assertEquals("2016USNews排名：31", text(college.getWindow().getDecorView(), R.id.rank_text));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The later fields are searched inside the nested scroll view only, not the whole window.
        final View overview = college.findViewById(R.id.nestedScrollview);
        waitFor(() -> "波士顿学院".equals(text(overview, R.id.school_cname)));
        assertEquals("$52000/学年", text(overview, R.id.school_fee));
        assertEquals("马萨诸塞州 波士顿", text(overview, R.id.school_address));
        assertEquals(View.VISIBLE, overview.findViewById(R.id.piechat_layout).getVisibility());
        assertEquals(View.VISIBLE, overview.findViewById(R.id.horizontalchart_layout).getVisibility());
        assertEquals(2, ((ListView) overview.findViewById(R.id.school_listview_hot)).getCount());

        ((SViewPager) college.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Idling the main looper runs the work posted by the page switch, so the requirements
        // page's views exist before time_layout is looked up. It holds one child per deadline,
        // five here.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LinearLayout deadlines = (LinearLayout) college.findViewById(R.id.time_layout);
        assertEquals(5, deadlines.getChildCount());
        assertEquals("接受新SAT，可单独提交最好一次的成绩", text(college.getWindow().getDecorView(), R.id.school_newSat_text));
    }

    @Test
    public void theFinancialAidListCountsFromOne() throws Exception {
        // Opens the college the way a user does: the first school row of the seeded account's
        // target report.
        final ApplyTargetReportActivity report = ApplyReportTest.openTargetReport();
        waitFor(() -> ((ViewPager) report.findViewById(R.id.viewpager)).getAdapter() != null);
        final ListView schools = (ListView) ApplyReportTest.page(report, 0).findViewById(R.id.report_listview);
        waitFor(() -> schools.getCount() == 3);
        schools.getAdapter().getView(0, null, schools).performClick();
        final ApplyCollegeDetailActivity college = next(report, ApplyCollegeDetailActivity.class);
        waitFor(() -> text(college.getWindow().getDecorView(), R.id.rank_text).length() > 0);
        ((FixedIndicatorView) college.findViewById(R.id.appbar_indicator)).getChildAt(1).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView fa = (ListView) college.findViewById(R.id.school_listview_applyfa);
        // Each row's number counts from 1, so row 0 reads "1. CSS Profile" and row 1 reads "2.
        // 家庭收入证明".
        assertEquals("1. CSS Profile", text(fa.getAdapter().getView(0, null, fa), R.id.desc_text));
        assertEquals("2. 家庭收入证明", text(fa.getAdapter().getView(1, null, fa), R.id.desc_text));
    }

    @Test
    public void offlineTheLoadingDialogIsDismissed() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the screen sees no connection. Even so, the dialog shown on
        // opening must end up dismissed.
        shadowOf(network).setActiveNetworkInfo(null);
        open("school01");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
