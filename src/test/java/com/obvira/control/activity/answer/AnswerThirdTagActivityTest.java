/*
 * Checks that tapping a tag on a question in the exam category opens a list of the questions
 * carrying that tag. It also checks that opening one of them passes its post id and author id to
 * the detail screen. The tab is opened without the sign-in helper, so the flow needs no account.
 */
package com.obvira.control.activity.answer;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.fragment.QATestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AnswerThirdTagActivityTest extends QATestSupport {

    @Test
    public void aTagOfAQuestionListsTheQuestionsWithThatTagAndOpensThem() throws Exception {
        MainActivity main = openTab(2).get();
        main.findViewById(R.id.examination_layout).performClick();
        final QuestionTypeListActivity exams = next(main, QuestionTypeListActivity.class);
        // The exam category holds one question in the fixture. Its tag row is read only after it
        // has loaded.
        waitFor(() -> rows(list(exams)) == 1);
        LinearLayout tags = (LinearLayout) row(list(exams), 0).findViewById(R.id.ll_type);
        assertEquals("TOEFL", ((TextView) tags.getChildAt(1)).getText().toString());
        // Child 1 of the tag row is the TOEFL tag, as the assert above confirms. Tapping it starts
        // the tag screen.
        tags.getChildAt(1).performClick();

        final AnswerThirdTagActivity tagged = next(exams, AnswerThirdTagActivity.class);
        assertEquals("TOEFL", text(tagged, R.id.tv_tag));
        final ListView list = (ListView) tagged.findViewById(R.id.lv_brian);
        // The tag list's adapter is set only once the results return, so the wait checks for null
        // before it counts rows.
        waitFor(() -> list.getAdapter() != null && rows(list) == 2);
        assertEquals("托福多少分可以申请美高？", text(row(list, 0), R.id.tv_title));
        list.performItemClick(row(list, 1), 1, 0);
        Intent opened = next(tagged, AnswerDetailActivity.class).getIntent();
        assertEquals("qa_exam01", opened.getStringExtra("eid"));
        // The second tagged question is opened, and the asserts check its post id and its author's
        // id.
        assertEquals("u002", opened.getStringExtra("uid"));
    }
}
