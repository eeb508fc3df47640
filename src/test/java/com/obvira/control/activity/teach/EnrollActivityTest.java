/*
 * Drives enrollment in the unbought recorded course from its detail screen through coupon choice,
 * payment and the unpaid-order follow-up in 我的课程. enrollInRecordedCourse signs in, opens the
 * course at row 3, waits for its coupon count and returns the EnrollActivity that each test starts
 * from. useCoupon picks a coupon on the coupon screen and delivers that screen's result to the
 * enroll screen by hand, because Robolectric does not route activity results on its own. Prices
 * are then checked as the text shown once a coupon is applied.
 */
package com.obvira.control.activity.teach;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obvira.R;
import com.obvira.control.activity.self.SelfCouponActivity;
import com.obvira.control.activity.self.SelfSubjectActivity;
import com.obvira.control.activity.self.SelfSubjectActivityTest;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EnrollActivityTest extends CourseScreens {

    /** Signed in, the unbought recorded course's 参加课程, loaded with its coupon count. */
    private static EnrollActivity enrollInRecordedCourse() throws Exception {
        signIn();
        SubjectDetailActivity course = openCourse(3);
        course.findViewById(R.id.join_subject).performClick();
        final EnrollActivity enroll = next(course, EnrollActivity.class);
        // The coupon count arrives after the screen opens, so waiting for 2张可用 keeps the later
        // coupon steps from running before the data is there.
        waitFor(() -> "2张可用".equals(text(enroll.getWindow().getDecorView(), R.id.coupon_number)));
        return enroll;
    }

    private static String shown(EnrollActivity enroll, int id) {
        return text(enroll.getWindow().getDecorView(), id);
    }

    /** 可用优惠券 in pick mode, and the coupon at that row used. */
    private static void useCoupon(EnrollActivity enroll, int row) throws Exception {
        enroll.findViewById(R.id.coupon_layout).performClick();
        SelfCouponActivity coupons = next(enroll, SelfCouponActivity.class);
        final ListView list = (ListView) coupons.findViewById(R.id.refresh_list_view);
        // The pick list fills in the background; its two rows are the two coupons counted on the
        // enroll screen.
        waitFor(() -> rows(list) == 2);
        list.getAdapter().getView(row, null, list).findViewById(R.id.touse).performClick();
        Intent picked = shadowOf(coupons).getResultIntent();
        // Result code 2 is how the coupon screen reports a pick, and the same code and intent are
        // passed on so the enroll screen's result handler sees exactly what the coupon screen set.
        assertEquals(2, shadowOf(coupons).getResultCode());
        shadowOf(enroll).receiveResult(coupons.getIntent(), 2, picked);
    }

    @Test
    public void enrollingChoosesACouponAndPaysButPingppLeavesTheOrderUnpaid() throws Exception {
        final EnrollActivity enroll = enrollInRecordedCourse();
        assertEquals("IB数学录播精讲", shown(enroll, R.id.subject_name));
        assertEquals("录播", shown(enroll, R.id.living_text));
        assertEquals("￥299.00", shown(enroll, R.id.realpricetext));

        // Paying waits for the notice to be read and ticked.
        enroll.findViewById(R.id.zhifubao_layout).performClick();
        assertEquals("请查看报名须知！", ShadowToast.getTextOfLatestToast());
        // A null next activity shows that the tap stopped at the toast and did not start payment.
        assertNull(shadowOf(enroll).getNextStartedActivity());
        enroll.findViewById(R.id.remind_layout).performClick();
        next(enroll, EnrollNoticeRecordActivity.class);
        // Tapping frame_layout ticks the notice, and without it the second payment tap would stop
        // at the toast again.
        enroll.findViewById(R.id.frame_layout).performClick();

        useCoupon(enroll, 0);
        assertEquals("50元", shown(enroll, R.id.coupon_describe));
        // A 50 yuan coupon on a price of 299.00 gives 299 − 50 = 249, shown here as ￥249.0.
        assertEquals("￥249.0", shown(enroll, R.id.realpricetext));

        enroll.findViewById(R.id.zhifubao_layout).performClick();
        // Payment starts only after a background step, so the started activity is polled instead
        // of read at once.
        waitFor(() -> shadowOf(enroll).peekNextStartedActivity() != null);
        PaymentActivity payment = next(enroll, PaymentActivity.class);
        // Delivering the result PaymentActivity set is what makes the enroll screen show the
        // unpaid dialog checked next.
        shadowOf(enroll).receiveResult(payment.getIntent(), shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());

        // Unpaid: the user is offered 我的课程 to pay later.
        AlertDialog unpaid = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您可在“我的课程”中的“代付款”中继续支付", shadowOf(unpaid).getMessage().toString());
        unpaid.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> shadowOf(enroll).peekNextStartedActivity() != null);
        SelfSubjectActivity mine = next(enroll, SelfSubjectActivity.class);
        assertEquals("我的课程", mine.getIntent().getStringExtra("title"));

        // There, 待付款 heads with the order of the course, its price and coupon; it opens to be
        // paid, and a cancel takes it off.
        ListView toPay = SelfSubjectActivityTest.page(mine.getWindow().getDecorView(), mine.getSupportFragmentManager(),
                R.id.subject_indicator, R.id.subjectviewpager, 0);
        // The new order makes three rows in 待付款 and comes first, so cancelling it later leaves
        // two.
        assertEquals(3, rows(toPay));
        View order = toPay.getAdapter().getView(0, null, toPay);
        assertEquals("IB数学录播精讲", text(order, R.id.subject_name));
        assertEquals("录播", text(order, R.id.living_text));
        assertEquals("￥249.00", text(order, R.id.realtotal));
        assertEquals("(含50元优惠)", text(order, R.id.coupon));
        order.findViewById(R.id.payment).performClick();
        EnrollActivity again = next(mine, EnrollActivity.class);
        assertEquals("IB数学录播精讲", shown(again, R.id.subject_name));
        assertEquals("￥50元", shown(again, R.id.discount_text));
        order.findViewById(R.id.cancel_pay).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The cancelled row goes away in the background, so the count is polled.
        waitFor(() -> rows(toPay) == 2);
    }

    /** 立减 takes the amount off; 折扣 pays that percentage of the price. */
    @Test
    public void aDiscountCouponPaysItsPercentage() throws Exception {
        EnrollActivity enroll = enrollInRecordedCourse();
        useCoupon(enroll, 1);
        // 8.0折 means paying 80 percent: 299 × 0.8 = 239.2, with nothing subtracted as a fixed
        // amount.
        assertEquals("8.0折优惠", shown(enroll, R.id.coupon_describe));
        assertEquals("8.0折", shown(enroll, R.id.discount_text));
        assertEquals("￥239.2", shown(enroll, R.id.realpricetext));
    }
}
