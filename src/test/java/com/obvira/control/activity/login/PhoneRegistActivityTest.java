/*
 * Covers registration by phone. openRegist reaches PhoneRegistActivity from the blend login
 * screen, getCode asks for an SMS code and waits until the backend's account store holds one for
 * that phone, and upToNickname types that code, checks the correct-code icon, sets a password and
 * moves on to AddUserInfoActivity. Finishing the nickname screen signs the new account up and then
 * in, which the tests read from HttpContants and shared preferences. The other tests follow the
 * same steps and stop where a wrong code, a registered phone or a taken nickname refuses the user.
 */
package com.obvira.control.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.self.SelfCouponActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.tool.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obvira.control.fragment.QATestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneRegistActivityTest extends AppTestSupport {


    /** From the blend login screen, 手机号注册. */
    private static PhoneRegistActivity openRegist() {
        BlendLoginActivity blend = LoginActivityTest.openBlendLogin();
        blend.findViewById(R.id.tv_phoneregist).performClick();
        return next(blend, PhoneRegistActivity.class);
    }

    private static void type(PhoneRegistActivity regist, int id, String text) {
        ((EditText) regist.findViewById(id)).setText(text);
    }

    /** Types the phone and taps 获取验证码; returns once the backend has sent the SMS. */
    private static void getCode(PhoneRegistActivity regist, String phone) throws Exception {
        type(regist, R.id.et_number, phone);
        regist.findViewById(R.id.tv_identifying_code).performClick();
        // The backend's account store is read directly, so the test knows the exact code sent and
        // can type it or a different one.
        waitFor(() -> server.accounts().smsCode(phone) != null);
    }

    private static int codeIcon(ImageView status) {
        // getCreatedFromResId returns the drawable resource the background came from, so
        // code_correct and code_error can be told apart without comparing images.
        return shadowOf(status.getBackground()).getCreatedFromResId();
    }

    /** The first step with the backend's code (the tick shows), then 下一步 to the nickname screen. */
    private static AddUserInfoActivity upToNickname(PhoneRegistActivity regist, String phone, String password)
            throws Exception {
        getCode(regist, phone);
        ImageView status = (ImageView) regist.findViewById(R.id.iv_code_status);
        type(regist, R.id.et_identy, server.accounts().smsCode(phone));
        // The status icon stays hidden until the typed code has been checked; waiting for it to
        // show means the check has come back.
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.code_correct, codeIcon(status));
        type(regist, R.id.et_pwd, password);
        // The phone and password reach the nickname screen as intent extras, which the first test
        // reads back.
        regist.findViewById(R.id.iv_login).performClick();
        return next(regist, AddUserInfoActivity.class);
    }

    @Test
    public void aNewPhoneRegistersWithTheSmsCodeAndANicknameThenSignsIn() throws Exception {
        PhoneRegistActivity regist = openRegist();
        AddUserInfoActivity info = upToNickname(regist, "13912345678", "abc123");
        assertEquals("13912345678", info.getIntent().getStringExtra("phonenumber"));
        assertEquals("abc123", info.getIntent().getStringExtra("pwd"));

        ((EditText) info.findViewById(R.id.et_nickname)).setText("新同学");
        info.findViewById(R.id.tv_finish).performClick();
        // signup, then sign-in with the same phone and password: the new account.
        waitFor(() -> !HttpContants.uids.isEmpty());
        assertFalse(HttpContants.TOKEN.isEmpty());
        assertTrue(SharePreferencesUtils.getBoolean(BaseProApplication.getContext(), "loginStatus", false));
        assertTrue(regist.isFinishing());
        assertTrue(info.isFinishing());

        // Its 我的 tab is its own: its name, no school, no follows; its coupons are only those it redeems.
        MainActivity main = openTab(5).get();
        waitFor(() -> "新同学".equals(text(main, R.id.tv_name)));
        // INVISIBLE rather than GONE: the school row keeps its space but shows nothing for an
        // account without a school.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_school).getVisibility());
        assertEquals("0", text(main, R.id.tv_guanzhu));
        assertEquals("0", text(main, R.id.tv_fengsi));
        main.findViewById(R.id.self_coupon).performClick();
        SelfCouponActivity coupons = next(main, SelfCouponActivity.class);
        ((EditText) coupons.findViewById(R.id.edit_coupon)).setText("WELCOME50");
        coupons.findViewById(R.id.exchange_button).performClick();
        waitFor(() -> "兑换成功！".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.self_coupon).performClick();
        ListView list = (ListView) next(main, SelfCouponActivity.class).findViewById(R.id.refresh_list_view);
        // The adapter count includes footer rows, so they are subtracted; exactly one row means
        // only the redeemed coupon is listed.
        waitFor(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
    }

    @Test
    public void aWrongSmsCodeShowsTheCrossAndNextStaysPut() throws Exception {
        PhoneRegistActivity regist = openRegist();
        getCode(regist, "13912345678");
        // Picks a code that surely differs from the one sent: 000000, or 111111 if the backend
        // happened to send 000000.
        String wrong = "000000".equals(server.accounts().smsCode("13912345678")) ? "111111" : "000000";
        ImageView status = (ImageView) regist.findViewById(R.id.iv_code_status);
        type(regist, R.id.et_identy, wrong);
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        // The cross icon shows for the wrong code, and next is then refused with a toast.
        assertEquals(R.drawable.code_error, codeIcon(status));
        type(regist, R.id.et_pwd, "abc123");
        regist.findViewById(R.id.iv_login).performClick();
        assertEquals("验证码错误!", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity gives null when nothing was started, so the screen stays put.
        assertNull(shadowOf(regist).getNextStartedActivity());
    }

    @Test
    public void aRegisteredPhoneIsOfferedTheLoginInsteadOfACode() throws Exception {
        PhoneRegistActivity regist = openRegist();
        type(regist, R.id.et_number, "13800138000");
        regist.findViewById(R.id.tv_identifying_code).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你的手机号已经存在,是否去登录？", shadowOf(dialog).getMessage().toString());
        // 13800138000 is already registered, so the app offers the login instead and no SMS code
        // is stored for it.
        assertNull(server.accounts().smsCode("13800138000"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog's positive button, after which
        // the registration screen has finished.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(regist.isFinishing());
    }

    @Test
    public void aTakenNicknameIsRefusedWithTheCodesMessage() throws Exception {
        AddUserInfoActivity first = upToNickname(openRegist(), "13912345678", "abc123");
        ((EditText) first.findViewById(R.id.et_nickname)).setText("同名");
        first.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> !HttpContants.uids.isEmpty());
        // The first account's uid is kept to show that the refused second signup leaves the
        // session unchanged.
        String uid = HttpContants.uids;

        // A different phone with the same nickname, so the nickname alone is what gets refused.
        AddUserInfoActivity second = upToNickname(openRegist(), "13912345679", "abc123");
        ((EditText) second.findViewById(R.id.et_nickname)).setText("同名");
        second.findViewById(R.id.tv_finish).performClick();
        waitFor(() -> "昵称已占用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(uid, HttpContants.uids);
        assertFalse(second.isFinishing());
    }
}
