/*
 * Drives asking a question from the applying category's list. Signed in, the editor opens at once;
 * the new question then tops the list and search finds it. Signed out, the flow runs through phone
 * registration with a Hong Kong number, then a profile form gated by the stored haveProfile flag.
 * A sign-out and sign-in then show that the flag is restored for that account. Tests share
 * openApplying, which waits for the category's two fixture questions, and type, which fills a
 * field found in a given view.
 */
package com.obvira.control.activity.answer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.common.FormActivity;
import com.obvira.control.activity.login.AddUserInfoActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.login.CountryChooseActivity;
import com.obvira.control.activity.login.LoginActivityTest;
import com.obvira.control.activity.login.PhoneRegistActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.self.SelfSettingActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.QATestSupport;
import com.obvira.tool.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class QuestionTypeListActivityTest extends QATestSupport {

    /** 问答 tab, 申请提问 tile: the questions of that category. */
    private static QuestionTypeListActivity openApplying(MainActivity main) throws Exception {
        main.findViewById(R.id.apply_layout).performClick();
        QuestionTypeListActivity questions = next(main, QuestionTypeListActivity.class);
        waitFor(() -> rows(list(questions)) == 2);
        return questions;
    }

    /**
     * Takes a root view so that it can fill fields in any screen's decor view.
     */
    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void aSignedInUserAsksInTheCategoryAndTheQuestionShowsFirst() throws Exception {
        final QuestionTypeListActivity questions = openApplying(openQA(true));
        ListView list = list(questions);
        // The first 13 characters are exactly the fixture question, so anything the title shows
        // after them is ignored.
        assertEquals("美本申请需要准备哪些材料？", text(row(list, 0), R.id.tv_title).substring(0, 13));
        assertEquals("2条回复", text(row(list, 0), R.id.tv_comment_count));

        questions.findViewById(R.id.edit_suggest).performClick();
        int[] request = new int[1];
        // nextForResult puts the request code into the one-slot array, and returnTo needs it to
        // deliver the editor's result.
        EditQuestionActivity edit = nextForResult(questions, EditQuestionActivity.class, request);
        // The category key travels as the QuestionType extra, so the question is filed under
        // applying.
        assertEquals("post_category_applying", edit.getIntent().getStringExtra("QuestionType"));
        edit.findViewById(R.id.activity_rightText).performClick();
        assertEquals("请先输入问题哟！", ShadowToast.getTextOfLatestToast());
        type(edit.getWindow().getDecorView(), R.id.edit_postQuestion, "GPA不高还能申请名校吗？");
        edit.findViewById(R.id.activity_rightText).performClick();
        // The thanks dialog appears only after the post succeeds, so the test waits until it is
        // showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog thanks = ShadowDialog.getLatestDialog();
        thanks.findViewById(R.id.confirmText).performClick();
        assertTrue(edit.isFinishing());

        // Returning the result makes the list reload, and the list grows from 2 to 3 with the new
        // question first.
        returnTo(questions, request[0], edit);
        waitFor(() -> rows(list(questions)) == 3);
        assertEquals("GPA不高还能申请名校吗？", text(row(list(questions), 0), R.id.tv_title));
        assertEquals("小明", text(row(list(questions), 0), R.id.tv_name));

        // The question search finds it too.
        MainActivity main = openTab(2).get();
        main.findViewById(R.id.search_Layout).performClick();
        SearchQuestionActivity search = next(main, SearchQuestionActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("GPA");
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final ListView found = (ListView) search.findViewById(R.id.list_view);
        waitFor(() -> rows(found) == 1);
        assertEquals("GPA不高还能申请名校吗？", text(row(found, 0), R.id.tv_title));
    }

    @Test
    public void withoutAProfileAskingOpensTheFormWhichUnlocksTheEditor() throws Exception {
        final QuestionTypeListActivity questions = openApplying(openTab(2).get());
        // Signed out, asking leads to sign-in; a new user registers there with a Hong Kong number,
        // whose SMS code goes to 00852… and is checked for the bare number.
        questions.findViewById(R.id.edit_suggest).performClick();
        BlendLoginActivity blend = next(questions, BlendLoginActivity.class);
        blend.findViewById(R.id.tv_phoneregist).performClick();
        PhoneRegistActivity regist = next(blend, PhoneRegistActivity.class);
        regist.findViewById(R.id.choose_country).performClick();
        int[] request = new int[1];
        CountryChooseActivity countries = nextForResult(regist, CountryChooseActivity.class, request);
        countries.findViewById(R.id.Hongkong_layout).performClick();
        returnTo(regist, request[0], countries);
        View form = regist.getWindow().getDecorView();
        type(form, R.id.et_number, "51234567");
        regist.findViewById(R.id.tv_identifying_code).performClick();
        // The fake server keys SMS codes by country prefix plus number: 00852 and 51234567 give
        // 0085251234567.
        waitFor(() -> server.accounts().smsCode("0085251234567") != null);
        type(form, R.id.et_identy, server.accounts().smsCode("0085251234567"));
        final ImageView status = (ImageView) regist.findViewById(R.id.iv_code_status);
        // The status icon appears once the typed code has been checked, and registering before
        // that would fail.
        waitFor(() -> status.getVisibility() == View.VISIBLE);
        type(form, R.id.et_pwd, "abc123");
        regist.findViewById(R.id.iv_login).performClick();
        AddUserInfoActivity info = next(regist, AddUserInfoActivity.class);
        type(info.getWindow().getDecorView(), R.id.et_nickname, "港生");
        info.findViewById(R.id.tv_finish).performClick();
        // A non-empty uid list marks the session as signed in after registration finishes.
        waitFor(() -> !HttpContants.uids.isEmpty());
        // The default passed is true, so a false result proves the flag was stored as false and is
        // not simply missing.
        assertFalse(SharePreferencesUtils.getBoolean(BaseProApplication.getContext(), "haveProfile", true));

        // No profile yet: the form, which refuses a half-filled page.
        questions.findViewById(R.id.edit_suggest).performClick();
        final FormActivity profile = next(questions, FormActivity.class);
        View page = profile.getWindow().getDecorView();
        type(page, R.id.form_name, "陈港生");
        type(page, R.id.weixinnumber, "hk_student");
        profile.findViewById(R.id.firstpager_next_text).performClick();
        // Name and WeChat id alone are refused; email and application year must also be filled.
        assertEquals("您还有未填写内容！", ShadowToast.getTextOfLatestToast());
        type(page, R.id.form_email, "hk@example.com");
        profile.findViewById(R.id.from_year_realayout).performClick();
        AlertDialog years = (AlertDialog) ShadowDialog.getLatestDialog();
        // The year picker is a list dialog, and item 1 is chosen.
        years.getListView().performItemClick(years.getListView().getChildAt(1), 1, 1);
        assertFalse(text(profile, R.id.form_application_year).isEmpty());
        profile.findViewById(R.id.firstpager_next_text).performClick();
        waitFor(profile::isFinishing);
        // The default passed here is false, so true proves that saving the form stored the flag.
        assertTrue(SharePreferencesUtils.getBoolean(BaseProApplication.getContext(), "haveProfile", false));

        questions.findViewById(R.id.edit_suggest).performClick();
        // With the flag set, the same control now opens the question editor.
        next(questions, EditQuestionActivity.class);

        // Signed out and in again, the account keeps its profile: asking opens the editor at once.
        MainActivity main = openTab(5).get();
        main.findViewById(R.id.rl_setting).performClick();
        next(main, SelfSettingActivity.class).findViewById(R.id.tv_loginout).performClick();
        // Signing out empties the uid list, and the test waits for that before it signs back in.
        waitFor(() -> HttpContants.uids.isEmpty());
        questions.findViewById(R.id.edit_suggest).performClick();
        LoginActivityTest.signIn(LoginActivityTest.openLogin(next(questions, BlendLoginActivity.class)), "51234567", "abc123");
        waitFor(() -> !HttpContants.uids.isEmpty());
        // After signing in again the flag is true, so it comes back from the account and not from
        // the previous session.
        assertTrue(SharePreferencesUtils.getBoolean(BaseProApplication.getContext(), "haveProfile", false));
        questions.findViewById(R.id.edit_suggest).performClick();
        next(questions, EditQuestionActivity.class);
    }
}
