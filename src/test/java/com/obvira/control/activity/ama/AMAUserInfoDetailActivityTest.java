/*
 * Exercises the question-and-answer host pages: the profile header and the questions list, asking
 * a new question, and a question's thread with replies and deletion. Every path runs through
 * openFirstHost, which taps the host tab, waits for the two hosts and opens the first. send drives
 * the comment editor and feeds its result back to the screen that launched it, so the calling
 * screen reloads. The signed-out test reuses the same helpers and relies on the server refusing
 * the comment. head, openThread and send are package-visible so that other tests can reuse them.
 */
package com.obvira.control.activity.ama;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obvira.R;
import com.obvira.control.activity.comment.EditCommentsActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.share.PrepareShareActivity;
import com.obvira.control.fragment.QATestSupport;
import com.obvira.model.share.ShareConfigureEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AMAUserInfoDetailActivityTest extends QATestSupport {

    /** Signed in, 随心问, and the first host's page with the questions asked of them. */
    public static AMAUserInfoDetailActivity openFirstHost() throws Exception {
        // The default expects the fixture's two questions. Callers that have already added one
        // pass a larger count.
        return openFirstHost(openQA(true), 2);
    }

    /** From that 问答 tab, 随心问 and the first host's page, once its questions (that many) have come. */
    static AMAUserInfoDetailActivity openFirstHost(MainActivity main, int questions) throws Exception {
        // Tapping this title switches the tab to its host list. The hosts load asynchronously,
        // hence the wait for two rows.
        main.findViewById(R.id.ama_tiltle).performClick();
        final ListView hosts = (ListView) main.findViewById(R.id.youask_listview);
        waitFor(() -> rows(hosts) == 2);
        hosts.performItemClick(row(hosts, 0), 0, 0);
        final AMAUserInfoDetailActivity host = next(main, AMAUserInfoDetailActivity.class);
        // All three conditions are needed because the question list, the coffee count and the
        // profile name arrive on separate updates. Waiting on only one could read a half-filled
        // header.
        waitFor(() -> rows(list(host)) == questions && "共2杯咖啡".equals(text(head(host), R.id.coffe_size))
                && !text(head(host), R.id.ama_userinfo_detailname).isEmpty());
        return host;
    }

    /**
     * The profile is the adapter's view at position 0. Building it fresh each time reads the data
     * currently bound, not a cached view.
     */
    static View head(AMAUserInfoDetailActivity host) {
        return list(host).getAdapter().getView(0, null, list(host));
    }

    /** Sends a text from the comment editor that the screen started for result 1. */
    static void send(android.app.Activity screen, String message) throws Exception {
        // The editor only types and sends. The comment reaches the list through the result
        // returned to the calling screen.
        final EditCommentsActivity edit = next(screen, EditCommentsActivity.class);
        ((EditText) edit.findViewById(R.id.editcomment_edittext)).setText(message);
        edit.findViewById(R.id.editcomment_send).performClick();
        waitFor(edit::isFinishing);
        // Robolectric records the started editor but does not hand its result back to the caller.
        // receiveResult finds the request code used for the editor's intent and calls the screen's
        // onActivityResult with the editor's result code and no data intent.
        shadowOf(screen).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), null);
    }

    @Test
    public void aHostsPageShowsTheProfileAndTheQuestionsAndTakesANewOne() throws Exception {
        MainActivity main = openQA(true);
        final AMAUserInfoDetailActivity host = openFirstHost(main, 2);
        assertEquals("陈老师", text(head(host), R.id.ama_userinfo_detailname));
        assertEquals("哥伦比亚大学 教育学硕士", text(head(host), R.id.ama_userinfo_detailshcooldegree));
        assertEquals("2人提问", text(head(host), R.id.ama_commentsize));
        View first = row(list(host), 0);
        assertEquals("文书应该怎么写出自己的特点？", text(first, R.id.questionlistivew_putquestion_questiontext));
        assertEquals("陈老师", text(first, R.id.questionlistivew_putquestion_answername));

        // This control opens the editor for a new question to the host. After sending, the list
        // should grow from 2 to 3 and the header count should change from 2人提问 to 3人提问.
        host.findViewById(R.id.userinfo_textview).performClick();
        send(host, "转学申请有什么建议？");
        waitFor(() -> rows(list(host)) == 3);
        assertEquals("3人提问", text(head(host), R.id.ama_commentsize));
        View asked = row(list(host), 0);
        assertEquals("转学申请有什么建议？", text(asked, R.id.questionlistivew_putquestion_questiontext));
        assertEquals("小明", text(asked, R.id.questionlistivew_putquestion_name));
        // A question nobody has answered yet hides its answer block entirely.
        assertEquals(View.GONE, asked.findViewById(R.id.questionlistivew_putquestion_answerLayout).getVisibility());
        // Opened again, the host's profile and the 随心问 list count it.
        MainActivity again = openTab(2).get();
        // Reopening with a count of 3 waits for the added question, so the assert checks that the
        // server kept it and not just the local list.
        assertEquals("3人提问", text(head(openFirstHost(again, 3)), R.id.ama_commentsize));
        ListView hosts = (ListView) again.findViewById(R.id.youask_listview);
        assertEquals("3", text(row(hosts, 0), R.id.ama_userinfo_asktextsize));

        // The share action passes its configuration to the share screen as a serializable extra.
        // Its title is the host's name followed by 随心问.
        host.findViewById(R.id.baseactivity_share).performClick();
        ShareConfigureEntity share = (ShareConfigureEntity) next(host, PrepareShareActivity.class)
                .getIntent().getSerializableExtra("ShareConfigureEntity");
        assertEquals("陈老师随心问", share.getTitle());
    }

    /** The host's first question opened, once its one answer has come. */
    static AMAChatDetailActivity openThread(AMAUserInfoDetailActivity host) throws Exception {
        // The question rows carry their own click handling, so the test clicks the row view and
        // not the list item.
        row(list(host), 0).performClick();
        final AMAChatDetailActivity thread = next(host, AMAChatDetailActivity.class);
        waitFor(() -> rows(list(thread)) == 1 && !text(thread, R.id.chatdetail_textname).isEmpty());
        return thread;
    }

    @Test
    public void aThreadTakesCommentsAndRepliesAndDeletesOnesOwn() throws Exception {
        final AMAChatDetailActivity thread = openThread(openFirstHost());
        final ListView list = list(thread);
        assertEquals("李华", text(thread, R.id.chatdetail_textname));
        assertEquals("欢迎继续提问。", text(row(list, 0), R.id.user_content));

        // A reply to the host, then a comment of my own, which I delete.
        list.performItemClick(row(list, 0), 1, 0);
        assertEquals("回复：陈老师", ((android.widget.TextView) thread.findViewById(R.id.comments_textview)).getHint().toString());
        thread.findViewById(R.id.comments_textview).performClick();
        send(thread, "谢谢老师");
        waitFor(() -> rows(list) == 2);
        assertEquals("陈老师", text(row(list, 0), R.id.user_replyname));
        assertEquals("小明", text(row(list, 0), R.id.user_textview));

        // The user's new comment now sits at position 1 as well, so the same tap opens the delete
        // prompt instead of starting a reply.
        list.performItemClick(row(list, 0), 1, 0);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(list) == 1);
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
    }

    /** Signed out, the thread's comment box sends, the server refuses it and the thread lists no more. */
    @Test
    public void aSignedOutCommentIsRefused() throws Exception {
        // false opens the tab signed out. The host page and the thread still load, because reading
        // needs no account.
        AMAUserInfoDetailActivity host = openFirstHost(openQA(false), 2);
        AMAChatDetailActivity thread = openThread(host);
        thread.findViewById(R.id.comments_textview).performClick();
        send(thread, "谢谢老师");
        // The toast text is the client's generic server-error message, shown when the send is
        // refused.
        assertEquals("服务器出错。请稍后再试。。", ShadowToast.getTextOfLatestToast());
        // Opened again, the thread lists its one answer only.
        openThread(host);
    }
}
