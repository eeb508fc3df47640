/*
 * Tests the video detail screen reached from the first row of the 音阅堂 page's latest list.
 * openFirstVideo waits until the intro fragment's comment list holds two comments and its header
 * shows the coffee count; head is that list's first adapter view, comment skips the header rows,
 * and rows drops header and footer rows. With these the tests check playback and the media
 * controller, posting, deleting and replying to comments against the author's comment count,
 * following, the coffee gift, the related tab, and how fullscreen and back interact. Signing in
 * goes through StarAnchorActivityTest.signIn.
 */
package com.obvira.control.activity.music;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.coffe.CoffeListActivity;
import com.obvira.control.activity.coffe.PayCoffeActivity;
import com.obvira.control.activity.comment.EditCommentsActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.share.PrepareShareActivity;
import com.obvira.control.fragment.common.CoffeBlurFragment;
import com.obvira.control.fragment.music.MusicDetailIntroduceFragment;
import com.obvira.control.fragment.music.MusicDetailRelevantFragment;
import com.obvira.model.share.ShareConfigureEntity;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.videoview.UniversalVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obvira.control.activity.music.StarAnchorActivityTest.signIn;
import static com.obvira.control.fragment.home.MusicFragmentTest.musicPage;
import static com.obvira.control.fragment.home.MusicFragmentTest.openMusicPage;
import static com.obvira.control.fragment.home.MusicFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicDetailActivityTest extends AppTestSupport {

    /** The first latest upload, opened from the 音阅堂 page, with its intro tab loaded. */
    private static MusicDetailActivity openFirstVideo() throws Exception {
        FragmentActivity host = openMusicPage();
        ListView latest = (ListView) musicPage(host).findViewById(R.id.lv_list_one);
        // performItemClick needs a row view, so the adapter builds row 0's view; the click opens
        // MusicDetailActivity from the host.
        latest.performItemClick(latest.getAdapter().getView(0, null, latest), 0, 0);
        final MusicDetailActivity detail = next(host, MusicDetailActivity.class);
        // The intro fragment and its list exist only after loading, so comments may return null
        // and is tested first.
        waitFor(() -> comments(detail) != null && rows(comments(detail)) == 2
                && "共2杯咖啡".equals(text(head(detail), R.id.coffe_size)));
        return detail;
    }

    private static ListView comments(MusicDetailActivity detail) {
        // The intro fragment is found by type among the manager's fragments, and only once its
        // view exists.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicDetailIntroduceFragment && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.refresh_list_view);
            }
        }
        return null;
    }

    private static int rows(ListView list) {
        // getCount includes header and footer rows; for example 1 header, 2 comments and 1 footer
        // give 4 - 1 - 1 = 2.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View head(MusicDetailActivity detail) {
        ListView list = comments(detail);
        // Position 0 is the header view holding the title, author and coffee count.
        return list.getAdapter().getView(0, null, list);
    }

    private static View comment(ListView list, int index) {
        // Comment index 0 sits at adapter position getHeaderViewsCount(), just after the header
        // rows.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    @Test
    public void aVideoPlaysWithItsIntroCommentsCoffeeAndRelatedVideos() throws Exception {
        MusicDetailActivity detail = openFirstVideo();
        UniversalVideoView video = (UniversalVideoView) detail.findViewById(R.id.videoView);
        // The expected path goes through StringUtils.GetImageUrl, so it must match the full URL
        // the screen gave the video view.
        assertEquals(StringUtils.GetImageUrl("media/v001.mp4"), shadowOf(video).getVideoPath());
        assertTrue(video.isPlaying());
        View head = head(detail);
        assertEquals("我的托福备考经验", text(head, R.id.textTitle));
        assertEquals("林可", text(head, R.id.user_textname));
        assertEquals("哈佛大学在读", text(head, R.id.textprofile));
        ListView list = comments(detail);
        assertEquals("很有用，谢谢分享！", text(comment(list, 0), R.id.user_content));

        // The controller pauses and shares the video.
        ViewGroup controller = (ViewGroup) detail.findViewById(R.id.media_controller);
        // The controller's buttons are found by label; after the pause the same control reads 播放.
        findText(controller, "暂停").performClick();
        assertFalse(video.isPlaying());
        assertNotNull(findText(controller, "播放"));
        findText(controller, "分享").performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(PrepareShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("我的托福备考经验", ((ShareConfigureEntity) share.getSerializableExtra("ShareConfigureEntity")).getTitle());

        // The coffee count lists the coffees; the author's button lists all their videos.
        head.findViewById(R.id.coffe_size).performClick();
        // The coffee list loads after its screen opens, so the test waits for both rows.
        final ListView coffees = (ListView) next(detail, CoffeListActivity.class).findViewById(R.id.refresh_list_view);
        waitFor(() -> rows(coffees) == 2);
        assertEquals("陈晨", text(comment(coffees, 0), R.id.name));
        head.findViewById(R.id.see_all).performClick();
        assertEquals("u101", next(detail, StarAnchorActivity.class).getIntent().getStringExtra("StarAnchorUID"));

        // The related tab: the author's other video and the other study video, not this one.
        ((ViewGroup) detail.findViewById(R.id.musicdetail_indicator)).getChildAt(1).performClick();
        waitFor(() -> relatedRows(detail) == 2);
    }

    private static int relatedRows(MusicDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof MusicDetailRelevantFragment && f.getView() != null) {
                return rows((ListView) f.getView().findViewById(R.id.refresh_list_view));
            }
        }
        // -1 means the related fragment has no view yet, which never equals the awaited count.
        return -1;
    }

    /**
     * Depth-first search for a TextView with exactly this text; a matching subgroup is searched
     * twice, once to test and once to return.
     */
    private static View findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup && findText((ViewGroup) child, text) != null) {
                return findText((ViewGroup) child, text);
            }
        }
        return null;
    }

    /** The comment count of this video (its author's first) on its author's page, opened from the video. */
    private static String commentCount(MusicDetailActivity detail) throws Exception {
        head(detail).findViewById(R.id.see_all).performClick();
        final ListView videos = (ListView) next(detail, StarAnchorActivity.class).findViewById(R.id.refresh_list_view);
        // Two rows are subtracted as one header and one footer; the wait ends when the author's
        // page lists two videos.
        waitFor(() -> videos.getCount() - 2 == 2);
        // Adapter position 1 is the first video after the header, which is this video.
        return text(videos.getAdapter().getView(1, null, videos), R.id.tv_comment);
    }

    @Test
    public void signedInOneCommentsDeletesOwnCommentAndGivesCoffee() throws Exception {
        final MusicDetailActivity detail = openFirstVideo();
        // Signed out, commenting and the coffee open the sign-in.
        detail.findViewById(R.id.userinfo_textview).performClick();
        next(detail, BlendLoginActivity.class);
        detail.findViewById(R.id.give_coffe).performClick();
        next(detail, BlendLoginActivity.class);

        signIn();
        detail.findViewById(R.id.userinfo_textview).performClick();
        EditCommentsActivity edit = next(detail, EditCommentsActivity.class);
        ((EditText) edit.findViewById(R.id.editcomment_edittext)).setText("收藏了！");
        edit.findViewById(R.id.editcomment_send).performClick();
        waitFor(() -> "评论成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The edit screen's result is delivered by hand with result code 1, after which the detail
        // list shows the new comment.
        shadowOf(detail).receiveResult(edit.getIntent(), 1, null);
        final ListView list = comments(detail);
        waitFor(() -> rows(list) == 3);
        // New comments list first, so 收藏了！ is at index 0 and the earlier two follow.
        assertEquals("收藏了！", text(comment(list, 0), R.id.user_content));
        assertEquals("3", commentCount(detail));

        // One's own comment (小明's) offers to delete it.
        list.performItemClick(comment(list, 2), list.getHeaderViewsCount() + 2, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除评论？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()) && rows(list) == 2);
        assertEquals("收藏了！", text(comment(list, 0), R.id.user_content));
        assertEquals("很有用，谢谢分享！", text(comment(list, 1), R.id.user_content));
        // The author's page follows each change: 3 after posting and 2 after the delete.
        assertEquals("2", commentCount(detail));

        // A reply to another's comment; once it is posted, the bar posts plain comments again.
        list.performItemClick(comment(list, 1), list.getHeaderViewsCount() + 1, 0);
        TextView bar = (TextView) detail.findViewById(R.id.userinfo_textview);
        assertTrue(bar.getHint().toString().startsWith("回复："));
        bar.performClick();
        final EditCommentsActivity reply = next(detail, EditCommentsActivity.class);
        ((EditText) reply.findViewById(R.id.editcomment_edittext)).setText("同意");
        reply.findViewById(R.id.editcomment_send).performClick();
        waitFor(reply::isFinishing);
        shadowOf(detail).receiveResult(reply.getIntent(), 1, null);
        // Once the reply's result arrives, the hint returns to the plain prompt, so the next post
        // is a plain comment.
        assertEquals("在这里说点什么吧!", bar.getHint().toString());

        // Following the author.
        View follow = head(detail).findViewById(R.id.attention);
        follow.performClick();
        assertEquals(R.drawable.guanzhu, shadowOf(follow.getBackground()).getCreatedFromResId());

        // No gift fragment exists before the tap, so the one found after it was made by that tap.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag("blur_sample"));
        // The coffee gift: a coffee chosen in the gift dialog goes to the payment for this video's author.
        detail.findViewById(R.id.give_coffe).performClick();
        // Idling lets the fragment transaction commit before the lookup by tag.
        shadowOf(Looper.getMainLooper()).idle();
        final CoffeBlurFragment gift = (CoffeBlurFragment) detail.getSupportFragmentManager().findFragmentByTag("blur_sample");
        final View first = gift.getDialog().findViewById(R.id.first_title);
        // The dialog's first option has no title until its coffee data has loaded.
        waitFor(() -> ((TextView) first).getText().length() > 0);
        gift.getDialog().findViewById(R.id.first_layout).performClick();
        PayCoffeActivity pay = next(detail, PayCoffeActivity.class);
        // The payment carries this video's id and its author's uid, v001 and u101.
        assertEquals("v001", pay.getIntent().getStringExtra("eid"));
        assertEquals("u101", pay.getIntent().getStringExtra("uid"));
    }

    @Test
    public void fullscreenTurnsTheScreenAndBackLeavesItBeforeClosing() throws Exception {
        MusicDetailActivity detail = openFirstVideo();
        View others = detail.findViewById(R.id.other_layout);
        findText((ViewGroup) detail.findViewById(R.id.media_controller), "全屏").performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        assertEquals(View.GONE, others.getVisibility());
        // The first back only leaves fullscreen: portrait again, other_layout shown and the
        // activity kept; the second back finishes it.
        detail.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertEquals(View.VISIBLE, others.getVisibility());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
