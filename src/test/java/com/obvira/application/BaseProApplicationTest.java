/*
 * Checks that running the Application's onCreate again restores the session a real sign-in stored,
 * into HttpContants and userInfo, and restores nothing once the stored loginStatus flag is false.
 */
package com.obvira.application;

import com.obvira.AppTestSupport;
import com.obvira.control.activity.login.LoginActivityTest;
import com.obvira.control.constants.HttpContants;
import com.obvira.tool.utils.SharePreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class BaseProApplicationTest extends AppTestSupport {

    /**
     * The token the real sign-in produced, compared with what onCreate restores.
     */
    private String token;

    /** A real sign-in of the seeded account, then the app's memory forgets it as a new start would. */
    @Before
    public void signedInThenRestarted() throws Exception {
        LoginActivityTest.signIn(LoginActivityTest.openLogin(LoginActivityTest.openBlendLogin()), "13800138000", "123456");
        waitFor(() -> "u001".equals(HttpContants.uids));
        token = HttpContants.TOKEN;
        // Clearing the static fields and userInfo imitates a new process, while the preferences
        // the sign-in wrote stay in place.
        HttpContants.uids = "";
        HttpContants.TOKEN = "";
        BaseProApplication.getInstance().userInfo = null;
    }

    @Test
    public void aNewStartRestoresTheStoredSession() {
        BaseProApplication.getInstance().onCreate();
        assertEquals("u001", HttpContants.uids);
        assertEquals(token, HttpContants.TOKEN);
        assertEquals("u001", BaseProApplication.getInstance().userInfo.data.session.uid);
    }

    @Test
    public void aNewStartAfterSigningOutRestoresNothing() {
        // Only loginStatus changes here; everything else the sign-in stored is still there.
        SharePreferencesUtils.setBoolean(BaseProApplication.getContext(), "loginStatus", false);
        BaseProApplication.getInstance().onCreate();
        assertEquals("", HttpContants.uids);
        assertEquals("", HttpContants.TOKEN);
        assertNull(BaseProApplication.getInstance().userInfo);
    }
}
