package com.obvira.control.activity.login;

import android.content.Intent;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class BlendLoginActivityTest extends AppTestSupport {

    /** The chooser, as a gated action on the main screen opens it. */
    static BlendLoginActivity openChooser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.startActivity(new Intent(main, BlendLoginActivity.class));
        return next(main, BlendLoginActivity.class);
    }

    @Test
    public void theChooserOpensRegistrationAndTheOtherLogin() {
        BlendLoginActivity chooser = openChooser();
        TextView register = (TextView) chooser.findViewById(R.id.tv_phoneregist);
        TextView other = (TextView) chooser.findViewById(R.id.tv_otherlogin);
        assertEquals("手机号注册", register.getText().toString());
        assertEquals("其他方式登录", other.getText().toString());

        register.performClick();
        next(chooser, PhoneRegistActivity.class);
        other.performClick();
        next(chooser, LoginActivity.class);
        // The chooser stays open under both, for the way back.
        assertFalse(chooser.isFinishing());
        // The WeChat row is the third way: see WeChatLoginTest.
    }
}
