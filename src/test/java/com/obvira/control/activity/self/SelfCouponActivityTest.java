/*
 * Drives the coupons screen as the signed-in seeded user. coupons waits until the list holds the
 * two seeded coupons, openCoupons reaches the screen from the 我的 tab, and redeem types a code and
 * taps exchange. Each outcome is read from the latest toast and from the list's row count. The
 * last test builds the screen directly with a goods id, which puts it into picking a coupon for
 * that goods and returning it as the activity result.
 */
package com.obvira.control.activity.self;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.model.self.SelfCoupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.obvira.control.activity.self.SelfSubjectActivityTest.row;
import static com.obvira.control.activity.self.SelfSubjectActivityTest.rows;
import static com.obvira.control.activity.self.SelfSubjectActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfCouponActivityTest extends AppTestSupport {

    /**
     * The check needs both the adapter and two data rows, so later checks see the seeded list and
     * not one still loading.
     */
    private static ListView coupons(SelfCouponActivity screen) throws Exception {
        final ListView list = (ListView) screen.findViewById(R.id.refresh_list_view);
        waitFor(() -> list.getAdapter() != null && rows(list) == 2);
        return list;
    }

    /** 我的 → 优惠券, signed in as the seeded account. */
    private static SelfCouponActivity openCoupons() throws Exception {
        MainActivity main = SelfSubjectActivityTest.signedInSelfTab();
        main.findViewById(R.id.self_coupon).performClick();
        return next(main, SelfCouponActivity.class);
    }

    private static void redeem(SelfCouponActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.edit_coupon)).setText(code);
        screen.findViewById(R.id.exchange_button).performClick();
    }

    @Test
    public void myCouponsListTheirValueKindAndExpiryAndACodeIsRedeemed() throws Exception {
        SelfCouponActivity screen = openCoupons();
        ListView list = coupons(screen);
        View cash = row(list, 0);
        assertEquals("20元", text(cash, R.id.name));
        assertEquals("通用", text(cash, R.id.tv_type));
        assertEquals("新用户立减券", text(cash, R.id.tv_describe));
        // Only the 到期 suffix is fixed, because the expiry date before it varies.
        assertTrue(text(cash, R.id.time).endsWith("到期"));
        // Outside pick mode the row's 使用 button stays hidden.
        assertEquals(View.GONE, cash.findViewById(R.id.touse).getVisibility());
        assertEquals("8.5折券", text(row(list, 1), R.id.name));
        assertEquals("特殊", text(row(list, 1), R.id.tv_type));

        // The redeemed coupon joins my list; its code is used from then on.
        redeem(screen, " WELCOME50 ");
        // A successful redemption shows its toast, and the new coupon takes row 0, which makes
        // three rows.
        waitFor(() -> "兑换成功！".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 3);
        assertEquals("欢迎礼券", text(row(list, 0), R.id.tv_describe));
        assertEquals("50元", text(row(list, 0), R.id.name));
        // Redeeming the same code a second time is refused, and the list keeps its three rows.
        redeem(screen, "WELCOME50");
        waitFor(() -> "兑换码已被兑换！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, rows(list));
    }

    @Test
    public void anUnknownOrUsedCodeIsRefusedWithItsMessageAndABlankOneIsNotSent() throws Exception {
        SelfCouponActivity screen = openCoupons();
        coupons(screen);
        redeem(screen, "NOSUCHCODE");
        waitFor(() -> "兑换码不存在！".equals(ShadowToast.getTextOfLatestToast()));
        redeem(screen, "USED2026");
        waitFor(() -> "兑换码已被兑换！".equals(ShadowToast.getTextOfLatestToast()));
        // The toast count is kept from before the blank code, to show that no toast follows it.
        int shown = ShadowToast.shownToastCount();
        redeem(screen, "   ");
        // The pause gives any request the blank code might have started time to answer. Running
        // the main looper then lets such a toast show before the counts are compared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void inPickModeTheCodeBoxIsHiddenAndUseHandsTheCouponBack() throws Exception {
        SelfSubjectActivityTest.signedInSelfTab();
        // The GoodsId extra is what puts the screen in pick mode. The screen is built from this
        // intent directly, not reached by a tap.
        Intent pick = new Intent().putExtra("GoodsId", "g7001");
        SelfCouponActivity screen = Robolectric.buildActivity(SelfCouponActivity.class, pick).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.exchange_coupon).getVisibility());
        View discount = row(coupons(screen), 1);
        assertEquals(View.VISIBLE, discount.findViewById(R.id.touse).getVisibility());
        discount.findViewById(R.id.touse).performClick();
        // Tapping 使用 sets result code 2, puts the coupon in the "coupon" extra and finishes the
        // screen. The 8.5折 coupon carries a price of 85.
        assertEquals(2, shadowOf(screen).getResultCode());
        SelfCoupon coupon = (SelfCoupon) shadowOf(screen).getResultIntent().getSerializableExtra("coupon");
        assertEquals("c9002", coupon.getCoupon_id());
        assertEquals(85, coupon.getPrice());
        assertTrue(screen.isFinishing());
    }
}
