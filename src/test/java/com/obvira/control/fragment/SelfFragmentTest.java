/*
 * Robolectric tests cover the tab that openTab(5) opens, signed out and signed in. Signed out, the
 * profile shows a placeholder and each listed entry starts BlendLoginActivity. signedInSelfTab
 * signs in through that gate with the LoginActivityTest helpers and returns the same MainActivity
 * once it shows the seeded name. Logging out from SelfSettingActivity must clear the shared uid in
 * HttpContants, the loginStatus preference and the unread badge.
 */
package com.obvira.control.fragment;

import android.view.View;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.login.LoginActivityTest;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.self.SelfSettingActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.tool.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SelfFragmentTest extends AppTestSupport {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static boolean shown(MainActivity main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * The 我的 tab, signed in as the seeded account through its own gate (a tap while signed out
     * opens the login chooser), showing the profile.
     */
    public static MainActivity signedInSelfTab() throws Exception {
        MainActivity main = openTab(5).get();
        // Tapping iv_edit while signed out makes the tab itself open the login chooser, and
        // sign-in then runs from that screen.
        main.findViewById(R.id.iv_edit).performClick();
        BlendLoginActivity blend = next(main, BlendLoginActivity.class);
        LoginActivityTest.signIn(LoginActivityTest.openLogin(blend), "13800138000", "123456");
        // No reopening happens, so the original main instance has to refresh itself and show 小明.
        waitFor(() -> "小明".equals(text(main, R.id.tv_name)));
        return main;
    }

    @Test
    public void signedOutTheTabShowsAPlaceholderAndEveryEntryOpensTheLoginChooser() throws Exception {
        MainActivity main = openTab(5).get();
        assertEquals("您还未登录", text(main, R.id.tv_name));
        assertEquals("0", text(main, R.id.tv_guanzhu));
        assertFalse(shown(main, R.id.show_noread_message));
        // There are thirteen entries, and next is checked right after each click, so each one is
        // shown to start BlendLoginActivity on its own.
        for (int id : new int[]{R.id.rl_guanzhu, R.id.rl_fengsi, R.id.iv_edit, R.id.rl_message, R.id.rl_collect,
                R.id.rl_class, R.id.ask_self, R.id.self_coupon, R.id.rl_selfinfo, R.id.rl_invite, R.id.rl_aboutself,
                R.id.rl_suggest, R.id.rl_setting}) {
            main.findViewById(id).performClick();
            next(main, BlendLoginActivity.class);
        }
    }

    @Test
    public void theTabShowsTheProfileAsSoonAsSignInEndsAndClearsAtLogout() throws Exception {
        MainActivity main = signedInSelfTab();
        assertEquals("北京四中", text(main, R.id.tv_school));
        assertEquals("2", text(main, R.id.tv_guanzhu));
        assertEquals("1", text(main, R.id.tv_fengsi));
        // The unread badge appears only after its count loads, and the app-wide
        // totalNoReadMessageSize then holds 2.
        waitFor(() -> shown(main, R.id.show_noread_message));
        assertEquals(2, BaseProApplication.getInstance().totalNoReadMessageSize);

        main.findViewById(R.id.rl_setting).performClick();
        SelfSettingActivity setting = next(main, SelfSettingActivity.class);
        setting.findViewById(R.id.tv_loginout).performClick();
        // Logout happens in the settings screen, yet the tab's own name field must go back to the
        // placeholder.
        waitFor(() -> "您还未登录".equals(text(main, R.id.tv_name)));
        assertEquals("", HttpContants.uids);
        // Passing true as the default means a false result proves the key was stored as false
        // rather than missing.
        assertFalse(SharePreferencesUtils.getBoolean(main, "loginStatus", true));
        assertFalse(shown(main, R.id.show_noread_message));
        main.findViewById(R.id.rl_message).performClick();
        next(main, BlendLoginActivity.class);
    }
}
