/*
 * Checks that the signed-in user's own-questions list shows only that user's one question. It
 * opens it from the link on the question-and-answer tab.
 */
package com.obvira.control.activity.answer;

import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.fragment.QATestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MineQuestionActivityTest extends QATestSupport {

    @Test
    public void myQuestionsListOnlyTheQuestionsIAsked() throws Exception {
        final MainActivity main = openQA(true);
        // The section holding the link appears only after the tab has loaded for a signed-in user,
        // so the test waits for it before tapping.
        waitFor(() -> main.findViewById(R.id.myQuestion_layout).isShown());
        main.findViewById(R.id.see_mineQuestionList).performClick();
        final MineQuestionActivity mine = next(main, MineQuestionActivity.class);
        waitFor(() -> rows(list(mine)) == 1);
        assertEquals("我的提问", text(mine, R.id.baseactivity_text));
        assertEquals("托福多少分可以申请美高？", text(row(list(mine), 0), R.id.tv_title));
        // One row, with the asker's name, shows that questions by other users are left out.
        assertEquals("小明", text(row(list(mine), 0), R.id.tv_name));
    }

}
