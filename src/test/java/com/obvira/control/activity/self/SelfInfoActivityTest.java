/*
 * Tests the questionnaire screen reached from the 我的 tab. openFrom builds the screen from the
 * intent the tap recorded, and chooseAbroad confirms one row of its overseas-experience dialog.
 * The first test edits the email, the overseas answer and the TOEFL score for the seeded user,
 * saves, and reads the stored questionpaper back through SelfEditInfomationActivityTest.profile.
 * The second test signs up a new account with no questionnaire yet and checks that its first
 * answers are taken.
 */
package com.obvira.control.activity.self;

import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.fragment.SelfFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfInfoActivityTest extends AppTestSupport {

    @Test
    public void theQuestionnaireShowsTheAnswersAndSavesTheChanges() throws Exception {
        MainActivity main = SelfFragmentTest.signedInSelfTab();
        SelfInfoActivity info = openFrom(main);
        // The fields start filled from the seeded questionnaire.
        assertEquals("xiaoming_wx", ((TextView) info.findViewById(R.id.et_weichat)).getText().toString());
        assertEquals("否", ((TextView) info.findViewById(R.id.tv_abroad)).getText().toString());

        info.findViewById(R.id.et_email).performClick();
        SelfEditInfomationActivityTest.typeInDialog("ming@example.com");
        // Row 0 of the dialog shows 是, and the answer is saved as overSeas true. Row 1 shows 否.
        chooseAbroad(info, 0);
        assertEquals("是", ((TextView) info.findViewById(R.id.tv_abroad)).getText().toString());
        info.findViewById(R.id.et_toefl).performClick();
        // A TOEFL value of 150 is refused. The field falls back to its prompt text, and the saved
        // toefl is empty.
        SelfEditInfomationActivityTest.typeInDialog("150");
        assertEquals("请输入您的分数", ((TextView) info.findViewById(R.id.et_toefl)).getText().toString());

        info.findViewById(R.id.activity_rightText).performClick();
        waitFor(() -> "保存成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Saving sets result code 100 and closes the screen.
        assertEquals(100, shadowOf(info).getResultCode());
        assertTrue(info.isFinishing());
        JsonObject paper = SelfEditInfomationActivityTest.profile().getAsJsonObject("questionpaper");
        assertEquals("ming@example.com", paper.get("email").getAsString());
        assertTrue(paper.get("overSeas").getAsBoolean());
        assertEquals("", paper.getAsJsonObject("questionPaperScore").get("toefl").getAsString());
        // SAT was never edited, so its seeded 1400 is kept.
        assertEquals("1400", paper.getAsJsonObject("questionPaperScore").get("sat").getAsString());
    }

    /** A new account, with no questionnaire yet, picks its 海外经历 and types an IELTS band of 6.5: both are taken. */
    @Test
    public void aNewAccountPicksItsOverseasRowAndAHalfIeltsBand() throws Exception {
        // Tab 5 is the 我的 tab, opened while signed out.
        MainActivity main = openTab(5).get();
        signInNewAccountFrom(main, "新同学", "13900139000");
        // The header showing the new name marks the sign-up as done before the questionnaire is
        // opened.
        waitFor(() -> "新同学".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        SelfInfoActivity info = openFrom(main);

        chooseAbroad(info, 1);
        assertEquals("否", ((TextView) info.findViewById(R.id.tv_abroad)).getText().toString());
        info.findViewById(R.id.et_ielts).performClick();
        // Half bands are accepted, unlike the TOEFL value refused in the first test.
        SelfEditInfomationActivityTest.typeInDialog("6.5");
        assertEquals("6.5", ((TextView) info.findViewById(R.id.et_ielts)).getText().toString());
    }

    /** The questionnaire, opened from the 我的 tab as a user taps it. */
    private static SelfInfoActivity openFrom(MainActivity main) {
        main.findViewById(R.id.rl_selfinfo).performClick();
        // Robolectric records the start for a result without launching it, so the activity is
        // built and set up from that recorded intent.
        ShadowActivity.IntentForResult opening = shadowOf(main).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SelfInfoActivity.class, opening.intent).setup().get();
    }

    /** Picks that row of the 海外经历 dialog and confirms it. */
    private static void chooseAbroad(SelfInfoActivity info, int index) {
        info.findViewById(R.id.tv_abroad).performClick();
        MaterialDialog abroad = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The row is selected by index and then confirmed with the positive button, the same way a
        // user would choose it.
        abroad.setSelectedIndex(index);
        abroad.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
