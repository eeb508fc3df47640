/*
 * Tests the forgot-password screen under Robolectric against the test backend. For a registered
 * phone, the SMS code the backend issued is typed back in and the password is reset. After signing
 * in, a later sign-in with the old password is refused. For an unregistered phone, no code is
 * sent; a dialog offers registration and its positive button opens it.
 */
package com.obvira.control.activity.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.constants.HttpContants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest extends AppTestSupport {


    /** From the login screen's forgot_text. */
    private static ForgetPwdActivity openForget() {
        // Reached through the blend login chooser and the login screen, as a user would come.
        LoginActivity login = LoginActivityTest.openLogin(LoginActivityTest.openBlendLogin());
        login.findViewById(R.id.forgot_text).performClick();
        return next(login, ForgetPwdActivity.class);
    }

    private static void type(ForgetPwdActivity forget, int id, String text) {
        ((EditText) forget.findViewById(id)).setText(text);
    }

    @Test
    public void theSeededPhoneResetsItsPasswordWithTheSmsCodeAndSignsIn() throws Exception {
        ForgetPwdActivity forget = openForget();
        type(forget, R.id.et_number, "13800138000");
        forget.findViewById(R.id.tv_identifying_code).performClick();
        // The backend records the code it sent, and the test reads it back to type it in.
        waitFor(() -> server.accounts().smsCode("13800138000") != null);
        ImageView status = (ImageView) forget.findViewById(R.id.iv_code_status);
        type(forget, R.id.et_identy, server.accounts().smsCode("13800138000"));
        // The status icon shows only after the typed code has been checked.
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        // code_correct is the drawable for a code that matched.
        assertEquals(R.drawable.code_correct, shadowOf(status.getBackground()).getCreatedFromResId());
        type(forget, R.id.et_pwd, "newpass1");
        forget.findViewById(R.id.iv_login).performClick();
        // restpass, then sign-in with the new password.
        waitFor(() -> "u001".equals(HttpContants.uids));
        // The screen finishes once the reset has signed the account in.
        assertTrue(forget.isFinishing());

        // Cleared so the old-password attempt below cannot seem to succeed from the earlier
        // sign-in.
        HttpContants.uids = "";
        LoginActivity login = LoginActivityTest.openLogin(LoginActivityTest.openBlendLogin());
        LoginActivityTest.signIn(login, "13800138000", "123456");
        waitFor(() -> "登录失败！请检查用户名和密码是否正确！".equals(ShadowToast.getTextOfLatestToast()));
        // The refused sign-in sets no uid.
        assertEquals("", HttpContants.uids);
    }

    @Test
    public void anUnregisteredPhoneIsOfferedTheRegistration() throws Exception {
        ForgetPwdActivity forget = openForget();
        type(forget, R.id.et_number, "13912345678");
        forget.findViewById(R.id.tv_identifying_code).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此手机号还未注册,是否去注册？", shadowOf(dialog).getMessage().toString());
        // No SMS code was issued for the unregistered phone.
        assertNull(server.accounts().smsCode("13912345678"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the button's start of the registration screen takes effect
        // before next() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        next(forget, PhoneRegistActivity.class);
        // Going to registration also finishes the forgot-password screen.
        assertTrue(forget.isFinishing());
    }
}
