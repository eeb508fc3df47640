/*
 * Drives the phone-and-password sign-in under Robolectric. openBlendLogin builds MainActivity and
 * starts the blend login screen, openLogin taps its other-login row to reach LoginActivity, and
 * signIn fills both fields and taps the login button. The helpers are public and static so other
 * tests can take the same path into or out of a session. The tests then read the state a sign-in
 * leaves behind: the uid and token in HttpContants, the flags and strings in shared preferences,
 * the application's userInfo, and whether both login screens have finished.
 */
package com.obvira.control.activity.login;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.tool.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {


    /** A gated action on the main screen opens the blend login screen. */
    public static BlendLoginActivity openBlendLogin() {
        // setup() runs create, start and resume, so MainActivity is fully on screen before it
        // starts the login screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.startActivity(new Intent(main, BlendLoginActivity.class));
        return next(main, BlendLoginActivity.class);
    }

    /** From the blend login screen, 其他方式登录. */
    public static LoginActivity openLogin(BlendLoginActivity blend) {
        blend.findViewById(R.id.tv_otherlogin).performClick();
        return next(blend, LoginActivity.class);
    }

    /** Types phone and password into the login screen and taps login. */
    public static void signIn(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.log_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.psd_text)).setText(password);
        login.findViewById(R.id.login_btn_true).performClick();
    }

    private static Context app() {
        return BaseProApplication.getContext();
    }

    @Test
    public void signingInWithPhoneAndPasswordStoresTheSessionAndClosesTheLoginScreens() throws Exception {
        BlendLoginActivity blend = openBlendLogin();
        LoginActivity login = openLogin(blend);
        signIn(login, "13800138000", "123456");
        // The backend keeps only the MD5 of 123456 and compares it with what the app sends, so
        // this sign-in succeeds only if the app sent the MD5.
        waitFor(() -> "u001".equals(HttpContants.uids));

        // Only emptiness is checked for the token, since its value comes from the backend; the
        // next lines require both uid and token inside the stored UserInfo JSON.
        assertFalse(HttpContants.TOKEN.isEmpty());
        assertTrue(SharePreferencesUtils.getBoolean(app(), "loginStatus", false));
        assertTrue(SharePreferencesUtils.getBoolean(app(), "haveProfile", false));
        assertEquals("13800138000", SharePreferencesUtils.getSharedStringData(app(), "userAccount"));
        String stored = SharePreferencesUtils.getString(app(), "UserInfo", "");
        // The stored text is the assertion message, so a failure prints the whole UserInfo JSON.
        assertTrue(stored, stored.contains("\"uid\":\"u001\"") && stored.contains(HttpContants.TOKEN));
        assertEquals("u001", BaseProApplication.getInstance().userInfo.data.session.uid);
        // A successful sign-in closes the blend chooser as well as the login screen.
        assertTrue(blend.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void aWrongPasswordOrAnEmptyFieldIsRefusedWithTheCodesToast() throws Exception {
        LoginActivity login = openLogin(openBlendLogin());
        // 654321 is a wrong password for the same account, so the backend refuses it and no
        // session is kept.
        signIn(login, "13800138000", "654321");
        waitFor(() -> "登录失败！请检查用户名和密码是否正确！".equals(ShadowToast.getTextOfLatestToast()));
        // On refusal the uid and token stay empty strings, not null, and no UserInfo is stored.
        assertEquals("", HttpContants.uids);
        assertEquals("", HttpContants.TOKEN);
        assertFalse(SharePreferencesUtils.getBoolean(app(), "loginStatus", false));
        assertEquals("", SharePreferencesUtils.getString(app(), "UserInfo", ""));
        // The code saves the account before the request (see RegistAndLoginstUtils.login).
        assertEquals("13800138000", SharePreferencesUtils.getSharedStringData(app(), "userAccount"));
        assertFalse(login.isFinishing());

        // The empty-field toasts are asserted with no wait, which shows these checks run before
        // any request; the uid stays empty.
        signIn(login, "", "123456");
        assertEquals("用户名为空！", ShadowToast.getTextOfLatestToast());
        signIn(login, "13800138000", "");
        assertEquals("密码为空！", ShadowToast.getTextOfLatestToast());
        assertEquals("", HttpContants.uids);
        assertFalse(login.isFinishing());
    }
}
