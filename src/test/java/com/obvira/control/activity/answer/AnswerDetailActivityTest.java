/*
 * Covers the answer-detail screen for a question in the applying category: its header, the pinned
 * answer with coffee gifts, comments, replies, deletion, faces and the watch toggle.
 * openFirstQuestion keeps the main screen and the category list in fields, so the tests can reopen
 * the question or the category and check what the server stored. comment repeats the editor round
 * trip that the AMA tests use. watched reads the server's state directly, because the icon changes
 * before the request completes.
 */
package com.obvira.control.activity.answer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.coffe.CoffeListActivity;
import com.obvira.control.activity.comment.EditCommentsActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.fragment.QATestSupport;
import com.obvira.tool.faces.FaceUtilTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnswerDetailActivityTest extends QATestSupport {

    /**
     * Set by openFirstQuestion and reused to reopen the category list and recount its comments.
     */
    private MainActivity main;
    /**
     * The category list that opened the detail screen. Tapping its first row again opens a fresh
     * detail screen.
     */
    private QuestionTypeListActivity questions;

    /** Signed in, 申请提问, and the first question (李华's, with the site's answer and one comment). */
    private AnswerDetailActivity openFirstQuestion() throws Exception {
        main = openQA(true);
        main.findViewById(R.id.apply_layout).performClick();
        questions = next(main, QuestionTypeListActivity.class);
        waitFor(() -> rows(list(questions)) == 2);
        row(list(questions), 0).performClick();
        final AnswerDetailActivity detail = next(questions, AnswerDetailActivity.class);
        // Two rows means the answer and the one comment have loaded. The name check waits for the
        // header's data, which comes separately.
        waitFor(() -> rows(list(detail)) == 2 && !text(head(detail), R.id.user_name).isEmpty());
        return detail;
    }

    private static View head(AnswerDetailActivity detail) {
        return list(detail).getAdapter().getView(0, null, list(detail));
    }

    private static int attention(AnswerDetailActivity detail) {
        // Robolectric's drawable shadow reports the resource id a drawable was built from. That id
        // shows which of the two watch icons is displayed.
        return shadowOf(detail.findViewById(R.id.iv_attention).getBackground()).getCreatedFromResId();
    }

    /** Taps the comment bar, types the text and sends it; the list reloads as the result comes back. */
    private static void comment(AnswerDetailActivity detail, String message) throws Exception {
        detail.findViewById(R.id.comments_textview).performClick();
        final EditCommentsActivity edit = next(detail, EditCommentsActivity.class);
        ((EditText) edit.findViewById(R.id.editcomment_edittext)).setText(message);
        edit.findViewById(R.id.editcomment_send).performClick();
        waitFor(edit::isFinishing);
        shadowOf(detail).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
    }

    /** Whether the server holds the signed-in account's watch of the first question (the tap's request runs on). */
    private static boolean watched() throws Exception {
        // The path names the first question's post id. The flag sits at data.interactInfo.watched
        // in the JSON the server returns.
        return backend("GET", "/api/posts/qa_apply01", null).getAsJsonObject().getAsJsonObject("data")
                .getAsJsonObject("interactInfo").get("watched").getAsBoolean();
    }

    private static void tap(ListView list, int index) {
        // ListView item positions count header views. With one header, comment index 1 is passed
        // as position 2.
        list.performItemClick(row(list, index), list.getHeaderViewsCount() + index, 0);
    }

    @Test
    public void aQuestionShowsItsAnswersAndCanBeWatchedAndUnwatched() throws Exception {
        final AnswerDetailActivity detail = openFirstQuestion();
        assertEquals("李华", text(head(detail), R.id.user_name));
        assertEquals("美本申请需要准备哪些材料？[微笑]", text(head(detail), R.id.tv_content));
        assertEquals("2条回复", text(head(detail), R.id.tv_number));
        assertEquals("Application", ((TextView) ((android.view.ViewGroup) head(detail).findViewById(R.id.ll_tag)).getChildAt(0)).getText().toString());
        // The site's own answer heads the list, with its coffees; then 王芳's comment.
        View answer = row(list(detail), 0);
        assertEquals("棒呆官方", text(answer, R.id.user_name));
        assertEquals(View.VISIBLE, answer.findViewById(R.id.top_layout).getVisibility());
        assertEquals(View.VISIBLE, answer.findViewById(R.id.iv_sendcoffe).getVisibility());
        // The coffee count fills in after the row is first drawn, so the row is fetched again
        // inside the wait and not held from before.
        waitFor(() -> "共有1杯".equals(text(row(list(detail), 0), R.id.coffe_size)));
        row(list(detail), 0).findViewById(R.id.coffesize_layout).performClick();
        final CoffeListActivity gifts = next(detail, CoffeListActivity.class);
        waitFor(() -> rows(list(gifts)) == 1);
        assertEquals("小明", text(row(list(gifts), 0), R.id.name));
        assertEquals("谢谢分享！", text(row(list(detail), 1), R.id.user_content));
        // The coffee button shows on the pinned answer only. A plain comment hides it.
        assertEquals(View.GONE, row(list(detail), 1).findViewById(R.id.iv_sendcoffe).getVisibility());

        // Watch, which the server keeps, then unwatch.
        assertEquals(R.drawable.guanzhu_no, attention(detail));
        detail.findViewById(R.id.iv_attention).performClick();
        // The icon flips as soon as it is tapped. Whether the server agrees is checked separately
        // below.
        assertEquals(R.drawable.guanzhu, attention(detail));
        // Reopening before the request finishes could load the old state. The wait makes the
        // reopened screen reflect the stored watch.
        waitFor(AnswerDetailActivityTest::watched);
        row(list(questions), 0).performClick();
        final AnswerDetailActivity again = next(questions, AnswerDetailActivity.class);
        waitFor(() -> attention(again) == R.drawable.guanzhu);
        again.findViewById(R.id.iv_attention).performClick();
        assertEquals(R.drawable.guanzhu_no, attention(again));
        waitFor(() -> !watched());
        row(list(questions), 0).performClick();
        final AnswerDetailActivity third = next(questions, AnswerDetailActivity.class);
        waitFor(() -> !text(head(third), R.id.user_name).isEmpty());
        // This third screen opens only after the unwatch has reached the server. Its unwatched
        // icon therefore comes from stored state, not leftover local state.
        assertEquals(R.drawable.guanzhu_no, attention(third));
    }

    @Test
    public void commentsRepliesAndDeletingOnesOwn() throws Exception {
        final AnswerDetailActivity detail = openFirstQuestion();
        final ListView list = list(detail);
        // An empty comment is refused and the editor stays.
        detail.findViewById(R.id.comments_textview).performClick();
        EditCommentsActivity empty = next(detail, EditCommentsActivity.class);
        empty.findViewById(R.id.editcomment_send).performClick();
        assertEquals("请先输入评论内容！", ShadowToast.getTextOfLatestToast());
        assertTrue(!empty.isFinishing());
        // The editor stays open after the refusal and returns no result, so the test closes it by
        // hand.
        empty.finish();

        // A comment shows under my name after the site's answer, by time, and counts on the question.
        comment(detail, "我也想知道");
        // The list had 2 rows: the pinned answer and one comment. The new comment makes 3, and it
        // sorts last by time at index 2.
        waitFor(() -> rows(list) == 3);
        assertEquals("棒呆官方", text(row(list, 0), R.id.user_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.top_layout).getVisibility());
        assertEquals("我也想知道", text(row(list, 2), R.id.user_content));
        assertEquals("小明", text(row(list, 2), R.id.user_name));
        assertEquals("3条回复", text(head(detail), R.id.tv_number));
        main.findViewById(R.id.apply_layout).performClick();
        final QuestionTypeListActivity counted = next(main, QuestionTypeListActivity.class);
        waitFor(() -> rows(list(counted)) == 2);
        // Reopening the category list checks that the count is stored, not just shown on this
        // screen.
        assertEquals("3条回复", text(row(list(counted), 0), R.id.tv_comment_count));

        // Tapping 王芳's comment replies to her; the reply shows her name.
        tap(list, 1);
        assertEquals("回复王芳", ((TextView) detail.findViewById(R.id.comments_textview)).getHint().toString());
        comment(detail, "同问");
        waitFor(() -> rows(list) == 4);
        View reply = row(list, 3);
        assertEquals(View.VISIBLE, reply.findViewById(R.id.user_replyname).getVisibility());
        // The replied-to name is shown with two leading spaces.
        assertEquals("  王芳", text(reply, R.id.user_replyname));
        // Once the reply is posted, the bar posts plain comments again.
        assertEquals("在这里说点什么吧!", ((TextView) detail.findViewById(R.id.comments_textview)).getHint().toString());

        // Tapping my own comment offers to delete it; confirmed, it leaves the list.
        tap(list, 2);
        // The dialog is read from Robolectric's shadow, which keeps the most recently shown
        // AlertDialog.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除评论？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The list drops from 4 rows to 3, and the reply moves up from index 3 to index 2.
        waitFor(() -> rows(list) == 3);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("同问", text(row(list, 2), R.id.user_content));
        assertEquals("谢谢分享！", text(row(list, 1), R.id.user_content));
        // The question counts the comments left.
        main.findViewById(R.id.apply_layout).performClick();
        final QuestionTypeListActivity recounted = next(main, QuestionTypeListActivity.class);
        waitFor(() -> rows(list(recounted)) == 2);
        // The count goes 2, then 3 after the comment, 4 after the reply, and back to 3 after the
        // deletion.
        assertEquals("3条回复", text(row(list(recounted), 0), R.id.tv_comment_count));
    }

    @Test
    public void theSmileOpensTheEditorOnItsFacesAndTheCommentShowsThemAsPictures() throws Exception {
        final AnswerDetailActivity detail = openFirstQuestion();
        // The smile control opens the same editor with its face panel already visible.
        detail.findViewById(R.id.comment_smile).performClick();
        final EditCommentsActivity edit = next(detail, EditCommentsActivity.class);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.editcomment_face_relativeLayout).getVisibility());
        // Face pages are GridViews inside the pager, and child 0 is the first page.
        GridView faces = (GridView) ((ViewGroup) edit.findViewById(R.id.editcomment_face_viewPager)).getChildAt(0);
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        faces.performItemClick(faces.getAdapter().getView(1, null, faces), 1, 1);
        // Each tapped face inserts its bracketed tag into the text, in order.
        assertEquals("[微笑][大哭]", ((EditText) edit.findViewById(R.id.editcomment_edittext)).getText().toString());
        edit.findViewById(R.id.editcomment_send).performClick();
        waitFor(edit::isFinishing);
        shadowOf(detail).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
        waitFor(() -> rows(list(detail)) == 3);
        // Each tag is four characters long, so the two face pictures cover offsets 0 to 4 and 4 to
        // 8 of the comment.
        assertEquals("0-4 4-8", FaceUtilTest.faces((TextView) row(list(detail), 2).findViewById(R.id.user_content)));
    }
}
