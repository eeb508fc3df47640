/*
 * Tests the 我的课程 screen and holds list helpers that the other self tests share. signedInSelfTab
 * signs the seeded account in through the login screen that a signed-out tap opens. rows, row and
 * text read rows of a list. page opens one page of an indicator-driven pager and waits for its
 * list, and paid reaches the nested live and recorded lists under the ongoing and finished tabs.
 * The tests cover the three order lists, the detail screen of an unpaid and a paid order,
 * cancelling from the list, and paying an order that has a discount coupon.
 */
package com.obvira.control.activity.self;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.login.LoginActivityTest;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.teach.EnrollActivity;
import com.obvira.control.activity.teach.HowToClassActivity;
import com.obvira.control.activity.teach.SubjectDetailActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.model.self.SelfSubject;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfSubjectActivityTest extends AppTestSupport {

    /** The 我的 tab, signed in as the seeded account through the login screens its entries open. */
    public static MainActivity signedInSelfTab() throws Exception {
        // While signed out, the course entry on the 我的 tab leads to the login screen instead of
        // the courses.
        MainActivity main = openTab(5).get();
        main.findViewById(R.id.rl_class).performClick();
        LoginActivityTest.signIn(LoginActivityTest.openLogin(next(main, BlendLoginActivity.class)), "13800138000", "123456");
        // Sign-in counts as done once HttpContants.uids holds the seeded user's id.
        waitFor(() -> "u001".equals(HttpContants.uids));
        return main;
    }

    static int rows(ListView list) {
        // When a ListView has footers, the adapter it returns wraps the data adapter and counts
        // those footers. Subtracting them leaves only data rows: 2 orders plus 1 footer gives 3 -
        // 1 = 2. Headers are not subtracted.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    static View row(ListView list, int position) {
        // A null convert view makes the adapter inflate a new row for that position.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        // The cast fails unless the id names a TextView within the view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps tab index of the indicator, then waits for the list of that page of the pager. */
    public static ListView page(View root, FragmentManager fragments, int indicator, int pager, int index) throws Exception {
        ((FixedIndicatorView) root.findViewById(indicator)).getChildAt(index).performClick();
        // Running the main looper lets the click's page change and fragment creation finish before
        // the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows the android:switcher:<pager id>:<position> form that
        // FragmentPagerAdapter gives its fragments.
        Fragment page = fragments.findFragmentByTag("android:switcher:" + pager + ":" + index);
        final ListView list = (ListView) page.getView().findViewById(R.id.refresh_list_view);
        // The wait ends only when at least one data row shows, so a page that stays empty never
        // returns.
        waitFor(() -> list.getAdapter() != null && rows(list) > 0);
        return list;
    }

    /** 进行中 (1) or 已完课 (2), then its 直播 (0) or 录播 (1) list. */
    static ListView paid(SelfSubjectActivity courses, int tab, int kind) throws Exception {
        ((FixedIndicatorView) courses.findViewById(R.id.subject_indicator)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each paid tab keeps its own pager in a child fragment. The inner page is therefore
        // looked up under that fragment's view and child manager, with the inner indicator and
        // pager ids.
        Fragment record = courses.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.subjectviewpager + ":" + tab);
        return page(record.getView(), record.getChildFragmentManager(), R.id.fragment_tabmain_indicator, R.id.pager, kind);
    }

    static SelfSubjectActivity openCourses() throws Exception {
        MainActivity main = signedInSelfTab();
        // Once signed in, the same entry opens the courses screen.
        main.findViewById(R.id.rl_class).performClick();
        return next(main, SelfSubjectActivity.class);
    }

    @Test
    public void myCoursesListUnpaidOngoingAndFinishedOrdersAndAnUnpaidOrderCanBePaidOrCancelled() throws Exception {
        SelfSubjectActivity courses = openCourses();
        ListView unpaid = page(courses.getWindow().getDecorView(), courses.getSupportFragmentManager(), R.id.subject_indicator, R.id.subjectviewpager, 0);
        assertEquals(2, rows(unpaid));
        View live = row(unpaid, 0);
        assertEquals("托福口语冲刺直播课", text(live, R.id.subject_name));
        assertEquals("直播", text(live, R.id.living_text));
        // 199.00 less the 20元 coupon gives the 179.00 shown.
        assertEquals("￥179.00", text(live, R.id.realtotal));
        assertEquals("(含20元优惠)", text(live, R.id.coupon));
        // The countdown is hours:minutes:seconds with at least two hour digits. Only its form is
        // fixed, since the value depends on the clock.
        assertTrue(text(live, R.id.countDownview).matches("\\d{2,}:\\d{2}:\\d{2}"));
        View recorded = row(unpaid, 1);
        assertEquals("录播", text(recorded, R.id.living_text));
        assertEquals("(含8.5折优惠)", text(recorded, R.id.coupon));
        // A recorded course's row hides the date block.
        assertEquals(View.GONE, recorded.findViewById(R.id.date_layout).getVisibility());

        assertEquals("雅思写作单次直播", text(row(paid(courses, 1, 0), 0), R.id.subject_name));
        assertEquals("已学习3/10课", text(row(paid(courses, 1, 1), 0), R.id.record_finishclass));
        View finished = row(paid(courses, 2, 0), 0);
        assertEquals("留学面试技巧直播", text(finished, R.id.subject_name));
        // A finished live course hides the how-to-attend entry.
        assertEquals(View.GONE, finished.findViewById(R.id.how_to_class).getVisibility());

        // The unpaid order: pay opens the payment screen with it; cancel closes the order.
        live.performClick();
        SelfSubjectDetailActivity order = next(courses, SelfSubjectDetailActivity.class);
        assertEquals("未支付", text(order.getWindow().getDecorView(), R.id.pay_status));
        // An unpaid order hides the class block and the how-to-attend entry, and sets the 179.00
        // paid price against the 199.00 total.
        assertEquals(View.GONE, order.findViewById(R.id.class_layout).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.how_to_class_relativeLayout).getVisibility());
        assertEquals("￥ 179.00", ((TextView) order.findViewById(R.id.realpricetext)).getText().toString());
        assertEquals("￥ 199.00", ((TextView) order.findViewById(R.id.total_price)).getText().toString());
        order.findViewById(R.id.pay).performClick();
        Intent pay = shadowOf(order).getNextStartedActivity();
        assertEquals(EnrollActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen gets the whole order under the SelfSubject extra, carrying order
        // o1001.
        assertEquals("o1001", ((SelfSubject) pay.getSerializableExtra("SelfSubject")).getOrderInfo().getOrder_id());
        order.findViewById(R.id.cancel_pay).performClick();
        waitFor(() -> "取消成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling shows its toast and then finishes the detail screen.
        assertTrue(order.isFinishing());
    }

    @Test
    public void aPaidLiveOrderShowsItsRoomPasswordAndHowToAttendAndItsSessionsFiveFirst() throws Exception {
        SelfSubjectActivity courses = openCourses();
        // Row 1 of the ongoing live list is a paid live order.
        row(paid(courses, 1, 0), 1).performClick();
        SelfSubjectDetailActivity order = next(courses, SelfSubjectDetailActivity.class);
        assertEquals("已支付", ((TextView) order.findViewById(R.id.pay_status)).getText().toString());
        // A paid order hides the pay and cancel bar, and shows the room id and password.
        assertEquals(View.GONE, order.findViewById(R.id.detail_bottomLayout).getVisibility());
        assertEquals("R8804", ((TextView) order.findViewById(R.id.classId)).getText().toString());
        assertEquals("6688", ((TextView) order.findViewById(R.id.classPwd)).getText().toString());
        ListView sessions = (ListView) order.findViewById(R.id.timelistview);
        // The session list starts with 5 of its 6 sessions, and each tap on seeListAll toggles
        // between all of them and the first five.
        assertEquals(5, sessions.getAdapter().getCount());
        order.findViewById(R.id.seeListAll).performClick();
        assertEquals(6, sessions.getAdapter().getCount());
        order.findViewById(R.id.seeListAll).performClick();
        assertEquals(5, sessions.getAdapter().getCount());
        order.findViewById(R.id.how_to_class).performClick();
        assertEquals(HowToClassActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());

        // A recorded course shown in a row that showed a live one keeps none of its dates.
        View live = row(paid(courses, 1, 0), 0);
        assertTrue(text(live, R.id.date1).length() > 0);
        ListView records = paid(courses, 1, 1);
        // The recorded adapter receives the live row as its convert view and must clear date1, not
        // leave the live course's date in it.
        assertEquals("", text(records.getAdapter().getView(0, live, records), R.id.date1));

        // A recorded course opens the course itself, for a result.
        row(paid(courses, 1, 1), 0).performClick();
        // A recorded course starts SubjectDetailActivity for a result, passing its id v3006 in
        // SubjectEid.
        Intent course = shadowOf(courses).getNextStartedActivityForResult().intent;
        assertEquals(SubjectDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("v3006", course.getStringExtra("SubjectEid"));
    }

    @Test
    public void cancellingAnUnpaidOrderInTheListAsksFirstThenTakesItOff() throws Exception {
        SelfSubjectActivity courses = openCourses();
        final ListView unpaid = page(courses.getWindow().getDecorView(), courses.getSupportFragmentManager(), R.id.subject_indicator, R.id.subjectviewpager, 0);
        row(unpaid, 0).findViewById(R.id.cancel_pay).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button dismisses the question, and both orders stay.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(2, rows(unpaid));
        row(unpaid, 0).findViewById(R.id.cancel_pay).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming removes the first order and leaves only the recorded SAT course. The toast
        // here has no exclamation mark, unlike the one on the detail screen.
        waitFor(() -> rows(unpaid) == 1);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("SAT数学系列录播课", text(row(unpaid, 0), R.id.subject_name));
    }

    /**
     * The unpaid order with an 8.5折 coupon lists its coupon price; its 支付详情 shows that price as
     * 实付 and the full price as 总价, and reads the coupon as 8.5折, as its row does.
     */
    @Test
    public void anUnpaidOrderWithADiscountCouponOpensToPayWithItsRate() throws Exception {
        SelfSubjectActivity courses = openCourses();
        ListView unpaid = page(courses.getWindow().getDecorView(), courses.getSupportFragmentManager(), R.id.subject_indicator, R.id.subjectviewpager, 0);
        View recorded = row(unpaid, 1);
        // 499.00 × 0.85 = 424.15, the row's paid price with the 8.5折 coupon.
        assertEquals("￥424.15", text(recorded, R.id.realtotal));
        // The row's own payment button opens EnrollActivity directly, without going through the
        // detail screen.
        recorded.findViewById(R.id.payment).performClick();
        View pay = next(courses, EnrollActivity.class).getWindow().getDecorView();
        assertEquals("SAT数学系列录播课", text(pay, R.id.subject_name));
        assertEquals("8.5折优惠", text(pay, R.id.discount_text));
        assertEquals("￥424.15", text(pay, R.id.realpricetext));
        // The payment screen shows the same discounted 424.15 against the full 499.00.
        assertEquals("￥499.00", text(pay, R.id.total_price));
    }
}
