/*
 * Checks that face codes from three different face tables turn into pictures in question titles
 * and in answer text. faces() reduces a TextView's image spans to "start-end" pairs, so one
 * expected string fixes both which code was replaced and where it sits. The test opens the
 * application list and the examination list from the main screen, checks their row titles, then
 * opens the first application question and checks its first answer.
 */
package com.obvira.tool.faces;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.answer.AnswerDetailActivity;
import com.obvira.control.activity.answer.QuestionTypeListActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.fragment.QATestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FaceUtilTest extends QATestSupport {

    /** Where in the text a picture stands in for a face code: "start-end" of each image span. */
    public static String faces(TextView view) {
        // The helper assumes the view holds spanned text; a plain String here would fail the cast.
        Spanned text = (Spanned) view.getText();
        StringBuilder out = new StringBuilder();
        for (ImageSpan span : text.getSpans(0, text.length(), ImageSpan.class)) {
            // Each span covers exactly the characters of its face code, so a 4-character bracketed
            // code starting at index 13 gives "13-17 ".
            out.append(text.getSpanStart(span)).append('-').append(text.getSpanEnd(span)).append(' ');
        }
        // trim() drops the trailing space; a text without pictures gives "".
        return out.toString().trim();
    }

    @Test
    public void faceCodesOfTheThreeTablesShowAsPicturesInTheTexts() throws Exception {
        MainActivity main = openQA(true);
        main.findViewById(R.id.apply_layout).performClick();
        final QuestionTypeListActivity applying = next(main, QuestionTypeListActivity.class);
        // Rows are only read once the expected count is present, so the checks never run against a
        // list that is still loading.
        waitFor(() -> rows(list(applying)) == 2);
        // "美本申请需要准备哪些材料？[微笑]": the QQ table's [微笑], after 13 characters.
        assertEquals("13-17", faces((TextView) row(list(applying), 0).findViewById(R.id.tv_title)));
        // The second title contains no face code, so none of its text is replaced by a picture.
        assertEquals("", faces((TextView) row(list(applying), 1).findViewById(R.id.tv_title)));

        main.findViewById(R.id.examination_layout).performClick();
        final QuestionTypeListActivity exams = next(main, QuestionTypeListActivity.class);
        waitFor(() -> rows(list(exams)) == 1);
        // "SAT和ACT哪个更适合我？/[盒子你好]": the Hezi table's /[盒子你好].
        assertEquals("14-21", faces((TextView) row(list(exams), 0).findViewById(R.id.tv_title)));

        // The applying screen from the first step is reused here, so the detail screen is reached
        // from the application list and not from the examinations.
        row(list(applying), 0).performClick();
        final AnswerDetailActivity detail = next(applying, AnswerDetailActivity.class);
        // Kept in a final local so the waitFor lambda can read it.
        final ListView answers = list(detail);
        waitFor(() -> rows(answers) == 2);
        // "建议提前一年准备标化考试。/[豆豆好的]": the DouDou table's /[豆豆好的].
        assertEquals("13-20", faces((TextView) row(answers, 0).findViewById(R.id.user_content)));
    }
}
