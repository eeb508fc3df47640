/*
 * Drives the share detail screen end to end under Robolectric against the test backend held in
 * `server`. The path runs from the main screen's channel tab to the share feed, then into one
 * share's detail. There the tests check the head row, the comments, like, follow, comment sending
 * and replies. The openShare helpers walk that path and wait for the feed to hold ten rows, and
 * optionally for the detail to show a given title. The smaller helpers read the detail's list,
 * where adapter position 0 is the share head and comment rows follow the header views.
 */
package com.obvira.control.activity.channel;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.comment.EditCommentsActivity;
import com.obvira.control.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareDetailActivityTest extends AppTestSupport {

    /**
     * Runs before every test so each one starts from the backend's reset state; the counts
     * asserted below, such as three comments and three likes, depend on it.
     */
    @Before
    public void seedData() {
        server.reset();
    }

    /** 频道 tab, the 分享 tile, and the share opened from its row. */
    private static ShareDetailActivity openShare(int position) throws Exception {
        // The rl_share tile on this tab starts ShareActivity, which next() hands back as the
        // activity the click started.
        MainActivity main = openTab(4).get();
        main.findViewById(R.id.rl_share).performClick();
        ShareActivity shares = next(main, ShareActivity.class);
        final ListView feed = (ListView) shares.findViewById(R.id.refresh_list_view);
        // Waits until ten shares are in the feed; the footer is subtracted, so a getCount of 11
        // with one footer passes. Building a row before then could ask the adapter for a position
        // it does not hold yet.
        waitFor(() -> feed.getCount() - feed.getFooterViewsCount() == 10);
        // getView builds a fresh row from the adapter rather than using one on screen. The
        // position goes straight to the adapter, so 0 is the first share.
        feed.getAdapter().getView(position, null, feed).findViewById(R.id.fl_content).performClick();
        return next(shares, ShareDetailActivity.class);
    }

    /** The share opened from its row, once it has that title. */
    private static ShareDetailActivity openShare(int position, String title) throws Exception {
        final ShareDetailActivity detail = openShare(position);
        // The detail fills in after its request answers, so the head is rebuilt on every poll
        // until its title matches.
        waitFor(() -> title.equals(text(head(detail), R.id.tv_title)));
        return detail;
    }

    /** Signed in, the first share, with its comments loaded. */
    private static ShareDetailActivity openFirstShare() throws Exception {
        // Signing in first makes like, follow and comment act as the seeded account; the detail
        // and its comments are then awaited before any test touches them.
        signInFrom(openTab(4).get());
        final ShareDetailActivity detail = openShare(0, "今天收到了第一封录取信！");
        waitFor(() -> count(comments(detail)) == 3);
        return detail;
    }

    private static ListView comments(ShareDetailActivity detail) {
        return (ListView) detail.findViewById(R.id.refresh_list_view);
    }

    /** The share shown above the comments. */
    private static View head(ShareDetailActivity detail) {
        ListView list = comments(detail);
        // The share head is the list's first header, so adapter position 0 is always it.
        return list.getAdapter().getView(0, null, list);
    }

    private static int count(ListView list) {
        // Counts only comment rows: with one header and one footer, a getCount of 5 gives 3.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The comment row at that place in the comments (0 is the first comment). */
    private static View comment(ListView list, int index) {
        // Offsets by the header count, so with one header index 1 is adapter position 2.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static int background(View view, int id) {
        // Compares the drawable by the resource it was created from, since drawables themselves
        // cannot be compared; the result is, for example, R.drawable.like or R.drawable.liken.
        return shadowOf(view.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Types the text in the comment screen opened from the detail and sends it; returns that screen. */
    private static EditCommentsActivity sendComment(ShareDetailActivity detail, String message) throws Exception {
        // Precondition: the caller has already tapped the detail's comment bar, so the comment
        // screen is the next started activity.
        final EditCommentsActivity edit = next(detail, EditCommentsActivity.class);
        ((EditText) edit.findViewById(R.id.editcomment_edittext)).setText(message);
        edit.findViewById(R.id.editcomment_send).performClick();
        // The success toast shows only once the backend has accepted the comment.
        waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The screen finishes itself with result code 1 after a successful send.
        assertTrue(edit.isFinishing());
        assertEquals(1, shadowOf(edit).getResultCode());
        // Back in the detail, as Android delivers the result.
        shadowOf(detail).receiveResult(edit.getIntent(), 1, null);
        return edit;
    }

    @Test
    public void aShareWithItsCommentsLikeFollowAndANewComment() throws Exception {
        final ShareDetailActivity detail = openFirstShare();
        final ListView list = comments(detail);
        assertEquals("动态", ((TextView) detail.findViewById(R.id.baseactivity_text)).getText().toString());
        View head = head(detail);
        assertEquals("小明", text(head, R.id.tv_name));
        assertEquals("北京四中", text(head, R.id.tv_school));
        assertEquals("3", text(head, R.id.tv_sharedQty));
        // liken and guanzhu_no are the drawables for not yet liked and not yet followed.
        assertEquals(R.drawable.liken, background(head, R.id.share_like));
        assertEquals(R.drawable.guanzhu_no, background(head, R.id.iv_guanzhu));
        assertEquals("恭喜恭喜！", text(comment(list, 0), R.id.user_content));
        assertEquals("李华", text(comment(list, 0), R.id.user_textview));
        assertEquals("太厉害了，是哪所学校？", text(comment(list, 1), R.id.user_content));
        assertEquals("谢谢大家！", text(comment(list, 2), R.id.user_content));

        // Like: the detail comes again from the backend, liked.
        head.findViewById(R.id.share_like).performClick();
        // The head is fetched again each time because the like count changes only after the detail
        // comes back; the earlier head view is stale.
        waitFor(() -> "4".equals(text(head(detail), R.id.tv_sharedQty)));
        assertEquals(R.drawable.like, background(head(detail), R.id.share_like));

        // Follow the author.
        head(detail).findViewById(R.id.iv_guanzhu).performClick();
        // The follow drawable changes once the backend has answered the follow.
        waitFor(() -> background(head(detail), R.id.iv_guanzhu) == R.drawable.guanzhu);

        // Comment: an empty one is refused in place, then a typed one is sent and shows first.
        detail.findViewById(R.id.comments_textview).performClick();
        EditCommentsActivity edit = next(detail, EditCommentsActivity.class);
        // Nothing has been typed, so this send is refused.
        edit.findViewById(R.id.editcomment_send).performClick();
        assertEquals("请先输入评论内容！", ShadowToast.getTextOfLatestToast());
        // A refused comment keeps the screen open.
        assertFalse(edit.isFinishing());
        // Closes the refused screen before a fresh one is opened from the bar.
        edit.finish();

        detail.findViewById(R.id.comments_textview).performClick();
        sendComment(detail, "恭喜你，加油！");
        // The new comment makes four; it is listed first, under the signed-in author, and the old
        // first comment moves to position 1.
        waitFor(() -> count(list) == 4);
        assertEquals("恭喜你，加油！", text(comment(list, 0), R.id.user_content));
        assertEquals("小明", text(comment(list, 0), R.id.user_textview));
        assertEquals("恭喜恭喜！", text(comment(list, 1), R.id.user_content));
    }

    @Test
    public void tappingACommentRepliesToItsAuthorAndTheShareRepliesToTheShare() throws Exception {
        ShareDetailActivity detail = openFirstShare();
        final ListView list = comments(detail);
        TextView bar = (TextView) detail.findViewById(R.id.comments_textview);
        // The second comment, by 王芳 (the list's position counts the share above it).
        list.performItemClick(comment(list, 1), list.getHeaderViewsCount() + 1, 0);
        assertEquals("回复：王芳", bar.getHint().toString());
        head(detail).performClick();
        // Tapping the head drops the reply target and brings back the default hint.
        assertEquals("在这里说点什么吧!", bar.getHint().toString());

        // Picks the second comment's author again, since tapping the head cleared the reply
        // target.
        list.performItemClick(comment(list, 1), list.getHeaderViewsCount() + 1, 0);
        bar.performClick();
        sendComment(detail, "北大！");
        waitFor(() -> count(list) == 4);
        assertEquals("北大！", text(comment(list, 0), R.id.user_content));
        // The backend got the reply to 王芳 with the comment.
        JsonObject posted = backend("GET", "/api/comments/page?oid=share01", null)
                .getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        // The backend's comment page lists the newest first, so item 0 is the reply just sent.
        assertEquals("北大！", posted.get("message").getAsString());
        // The reply object carries the author of the comment that was tapped, by uid and name.
        assertEquals("u003", posted.getAsJsonObject("reply").get("uid").getAsString());
        assertEquals("王芳", posted.getAsJsonObject("reply").get("name").getAsString());
    }

    /** Until the second share's details have come, its comment bar opens nothing. */
    @Test
    public void beforeTheSharesDetailsComeTheCommentBarOpensNothing() throws Exception {
        // The latch from holdAnswer keeps the second share's detail request from answering until
        // countDown.
        CountDownLatch answer = holdAnswer("/api/posts/share02");
        // No title is awaited here, since the details are held back.
        final ShareDetailActivity detail = openShare(1);
        detail.findViewById(R.id.comments_textview).performClick();
        detail.findViewById(R.id.comment_smile).performClick();
        // Neither tap, on the bar or on the smile button, started an activity while the details
        // were missing.
        assertNull(shadowOf(detail).getNextStartedActivity());
        answer.countDown();
        // Once the held answer arrives, the title shows and the bar starts the comment screen.
        waitFor(() -> "托福终于考到100分".equals(text(head(detail), R.id.tv_title)));
        detail.findViewById(R.id.comments_textview).performClick();
        next(detail, EditCommentsActivity.class);
    }

    /**
     * Likes and follows are each account's: a new account sees neither 小明's like of 第一次参加模联
     * nor his follow of 李华, and its own show when it opens them again.
     */
    @Test
    public void aNewAccountSeesItsOwnLikesAndFollowsNotTheSeededAccounts() throws Exception {
        // A fresh account, so every like and follow state below is its own.
        signInNewAccountFrom(openTab(4).get(), "小李", "13900139000");
        final ShareDetailActivity liked = openShare(3, "第一次参加模联，收获很多");
        // The seeded account liked this share, yet the new account sees it unliked.
        assertEquals(R.drawable.liken, background(head(liked), R.id.share_like));
        head(liked).findViewById(R.id.share_like).performClick();
        waitFor(() -> background(head(liked), R.id.share_like) == R.drawable.like);
        // A second open loads the like state from the backend again, proving the tap was stored
        // for this account.
        assertEquals(R.drawable.like, background(head(openShare(3, "第一次参加模联，收获很多")), R.id.share_like));

        final ShareDetailActivity lihua = openShare(5, "校园开放日拍的照片");
        // Not followed for the new account, although the seeded account follows this author.
        assertEquals(R.drawable.guanzhu_no, background(head(lihua), R.id.iv_guanzhu));
        head(lihua).findViewById(R.id.iv_guanzhu).performClick();
        waitFor(() -> background(head(lihua), R.id.iv_guanzhu) == R.drawable.guanzhu);
        // Reopening shows the follow stored for the new account.
        assertEquals(R.drawable.guanzhu, background(head(openShare(5, "校园开放日拍的照片")), R.id.iv_guanzhu));
    }
}
