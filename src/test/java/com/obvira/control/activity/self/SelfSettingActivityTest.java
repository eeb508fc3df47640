/*
 * Tests three screens reached from the signed-in 我的 tab. The settings test shows the cache size
 * and clears the cache. The feedback test sends text and reads it back from the backend. The about
 * test checks the title bar and the back button.
 */
package com.obvira.control.activity.self;

import android.widget.EditText;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.fragment.SelfFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelfSettingActivityTest extends AppTestSupport {

    @Test
    public void settingsShowTheCacheSizeAndClearIt() throws Exception {
        MainActivity main = SelfFragmentTest.signedInSelfTab();
        // A 3 KB file in the cache directory gives the size label something to show. Other cached
        // files may add to the total, so only the format is checked.
        File cached = new File(main.getCacheDir(), "picture.png");
        Files.write(cached.toPath(), new byte[3 * 1024]);
        main.findViewById(R.id.rl_setting).performClick();
        SelfSettingActivity setting = next(main, SelfSettingActivity.class);
        TextView size = (TextView) setting.findViewById(R.id.setting_showclearsize);
        // The label needs digits, two decimals and KB, as in 3.00KB if this file were the only
        // one.
        assertTrue(size.getText().toString(), size.getText().toString().matches("\\d+\\.\\d\\dKB"));

        setting.findViewById(R.id.setting_clear_cache).performClick();
        // After clearing, the label reads 0K and the file no longer exists.
        assertEquals("0K", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void feedbackIsSentAndTheFieldEmptied() throws Exception {
        MainActivity main = SelfFragmentTest.signedInSelfTab();
        main.findViewById(R.id.rl_suggest).performClick();
        SelfSuggestActivity suggest = next(main, SelfSuggestActivity.class);
        EditText text = (EditText) suggest.findViewById(R.id.et_suggest);
        text.setText("希望多一些美国本科的活动");
        // btn_click is called straight, with null as the view, to submit.
        suggest.btn_click(null);
        waitFor(() -> "意见提交成功!".equals(ShadowToast.getTextOfLatestToast()));
        // A successful submit empties the field.
        assertEquals("", text.getText().toString());
        // The submitted text must be the first entry in the backend's feedback data array.
        assertEquals("希望多一些美国本科的活动", backend("GET", "/api/feedback/add/page", null)
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void aboutShowsTheAppUnderItsTitleBar() throws Exception {
        MainActivity main = SelfFragmentTest.signedInSelfTab();
        main.findViewById(R.id.rl_aboutself).performClick();
        AboutBondyActivity about = next(main, AboutBondyActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.baseactivity_text)).getText().toString());
        about.findViewById(R.id.baseactivity_back).performClick();
        // Tapping the title bar's back button finishes the screen.
        assertEquals(true, about.isFinishing());
    }
}
