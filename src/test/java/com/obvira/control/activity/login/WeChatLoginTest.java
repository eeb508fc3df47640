/*
 * Tests the WeChat sign-in paths against the local backend, whose account u001 starts with both
 * this openid and a phone. By editing u001's stored JSON through reflection before tapping the
 * WeChat row, each test picks a path: a known openid with a phone signs in at once, an unknown
 * openid goes to BoundPhoneActivity to bind a phone and sign up, and a known openid without a
 * phone goes to OldWXBoundPhoneActivity. The get helper then asks the backend, with the app's own
 * token, whether the openid and a phone are bound, so the checks read the server's state and not
 * only the app's.
 */
package com.obvira.control.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.constants.HttpContants;
import com.obvira.tool.utils.RegistAndLoginstUtils;
import com.obvira.tool.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import standin.backend.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** WeChat sign-in through the Umeng stand-in, whose one local account has the seeded openid. */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest extends AppTestSupport {

    private static final String OPENID = "oWx0standin0000000000000001";


    /** The backend's account with that uid, to change what the stand-in's openid maps to. */
    @SuppressWarnings("unchecked")
    private static JsonObject account(String uid) throws Exception {
        // users is a private field of Accounts keyed by uid; the JsonObject taken from the map is
        // the one the backend uses, so removing a property changes its answers for this test.
        Field users = Accounts.class.getDeclaredField("users");
        users.setAccessible(true);
        return ((Map<String, JsonObject>) users.get(server.accounts())).get(uid);
    }

    /** The "data" the backend answers to a GET of this path, as the app's token sees it. */
    private static String get(String path) throws Exception {
        // WEB_URL is the base the app itself calls, so this reaches the same backend.
        HttpURLConnection c = (HttpURLConnection) new URL(HttpContants.WEB_URL + path).openConnection();
        // The bearer token is the one the app just received, so the answer is about the signed-in
        // account.
        c.setRequestProperty("Authorization", "Bearer " + HttpContants.TOKEN);
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            // Only the data member is returned, as JSON text: a boolean true comes back as the
            // string true, which the tests compare with.
            return new JsonParser().parse(in).getAsJsonObject().get("data").toString();
        }
    }

    private static boolean loginStatus() {
        return SharePreferencesUtils.getBoolean(BaseProApplication.getContext(), "loginStatus", false);
    }

    /** Taps the WeChat row and waits for the screen that the answers lead to. */
    private static <T extends Activity> T weChatTo(final BlendLoginActivity chooser, Class<T> expected) throws Exception {
        chooser.findViewById(R.id.weichatlogin).performClick();
        // The outcome of the click arrives asynchronously, so the test waits for a recorded start
        // and peeks without consuming it, leaving it for next.
        waitFor(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        Intent intent = shadowOf(chooser).peekNextStartedActivity();
        // Comparing class names fails with the name of the screen actually reached instead of
        // failing inside next.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return next(chooser, expected);
    }

    /** Asks for the SMS code for this phone and types the one the backend sent, until it is checked. */
    private static void enterPhoneAndCode(Activity screen, String phone, boolean codeRight) throws Exception {
        ((EditText) screen.findViewById(R.id.bound_edit_phone)).setText(phone);
        screen.findViewById(R.id.bound_codes).performClick();
        waitFor(() -> server.accounts().smsCode(phone) != null);
        String code = server.accounts().smsCode(phone);
        final ImageView status = (ImageView) screen.findViewById(R.id.iv_code_status);
        ((EditText) screen.findViewById(R.id.bound_edit_codes)).setText(codeRight ? code : code.equals("000000") ? "111111" : "000000");
        // Waiting also for the code field to be enabled again means the check request has
        // finished, not just that the icon appeared.
        waitFor(() -> status.getVisibility() == View.VISIBLE && screen.findViewById(R.id.bound_edit_codes).isEnabled());
        // The icon's tag holds the Boolean outcome of the check, so it must equal codeRight.
        assertEquals(codeRight, status.getTag());
    }

    @Test
    public void aKnownOpenidWithAPhoneSignsInAtOnce() throws Exception {
        BlendLoginActivity chooser = BlendLoginActivityTest.openChooser();
        chooser.findViewById(R.id.weichatlogin).performClick();
        // With u001 holding this openid and a phone, the chooser simply finishes and no bind
        // screen starts.
        waitFor(() -> chooser.isFinishing());
        assertTrue(loginStatus());
        assertEquals("u001", HttpContants.uids);
        assertEquals("true", get("/api/users/mobilebind/check"));
        assertNull(shadowOf(chooser).getNextStartedActivity());
    }

    @Test
    public void anUnknownOpenidBindsANewPhoneAndSignsUpAsANewAccount() throws Exception {
        // Without the openid on u001 the backend no longer knows this WeChat user.
        account("u001").remove("openid");
        BlendLoginActivity chooser = BlendLoginActivityTest.openChooser();
        BoundPhoneActivity bind = weChatTo(chooser, BoundPhoneActivity.class);
        assertEquals(RegistAndLoginstUtils.WxFirstPhone, bind.getIntent().getIntExtra("boundPhoneType", -1));
        // The nickname field is filled from the WeChat profile, whose name here is 小明.
        waitFor(() -> "小明".equals(((EditText) bind.findViewById(R.id.bound_edit_nickname)).getText().toString()));

        enterPhoneAndCode(bind, "13900139000", true);
        bind.findViewById(R.id.bonday_wxlogin).performClick();
        waitFor(() -> bind.isFinishing());
        assertTrue(chooser.isFinishing());
        assertTrue(loginStatus());
        // The sign-up makes a new account, so the uid is neither empty nor u001.
        assertFalse(HttpContants.uids.isEmpty() || "u001".equals(HttpContants.uids));
        // The backend now knows the openid, and the new account has the phone.
        assertEquals("true", get("/api/users/" + OPENID + "/check"));
        assertEquals("true", get("/api/users/mobilebind/check"));
    }

    @Test
    public void aKnownOpenidWithoutAPhoneBindsOneBeforeTheSignInCounts() throws Exception {
        // u001 keeps its openid but loses its phone, so the sign-in stops at binding one.
        account("u001").remove("mobile");
        BlendLoginActivity chooser = BlendLoginActivityTest.openChooser();
        OldWXBoundPhoneActivity bind = weChatTo(chooser, OldWXBoundPhoneActivity.class);
        assertEquals(RegistAndLoginstUtils.Bound, bind.getIntent().getIntExtra("boundPhoneType", -1));
        // The uid is already set while loginStatus stays false: the sign-in counts only after the
        // phone is bound.
        assertEquals("u001", HttpContants.uids);
        assertFalse(loginStatus());

        enterPhoneAndCode(bind, "13900139001", true);
        bind.findViewById(R.id.bonday_wxlogin).performClick();
        waitFor(() -> bind.isFinishing());
        assertTrue(chooser.isFinishing());
        assertTrue(loginStatus());
        assertEquals("true", get("/api/users/mobilebind/check"));
        // Binding attaches the phone to u001 rather than making a new account.
        assertEquals("u001", HttpContants.uids);
    }

    @Test
    public void aWrongCodeOrATakenPhoneKeepsTheUserOnTheBindScreen() throws Exception {
        account("u001").remove("openid");
        BlendLoginActivity chooser = BlendLoginActivityTest.openChooser();
        BoundPhoneActivity bind = weChatTo(chooser, BoundPhoneActivity.class);

        // A wrong code: the error icon, and the bind button refuses.
        enterPhoneAndCode(bind, "13900139000", false);
        bind.findViewById(R.id.bonday_wxlogin).performClick();
        assertEquals("验证码错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
        assertFalse(loginStatus());

        // A phone that another account holds: no code is sent.
        ((EditText) bind.findViewById(R.id.bound_edit_phone)).setText("13800138000");
        // 13800138000 belongs to another account, so the code request is refused before any SMS
        // code is stored.
        bind.findViewById(R.id.bound_codes).performClick();
        waitFor(() -> "此手机号已被绑定，请更换手机号码！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.accounts().smsCode("13800138000"));
        assertFalse(bind.isFinishing());
    }
}
