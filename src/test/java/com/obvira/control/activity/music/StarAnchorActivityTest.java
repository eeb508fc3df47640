/*
 * Tests the star-anchor page reached from the music page's carousel: its header and videos, and
 * its follow button. The button sends a signed-out user to login, and after signIn it toggles the
 * follow. The follow must then hold when the page is reopened, appear in 我的 → 关注, and show on the
 * followed user's page with its counts. signIn is public so other tests can reuse the seeded
 * login; openAnchor and head locate the page and its header row.
 */
package com.obvira.control.activity.music;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.common.DynamicActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.self.SelfAttentionActivity;
import com.obvira.control.activity.self.SelfAttentionActivityTest;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.QATestSupport;
import com.obvira.tool.utils.RegistAndLoginstUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obvira.control.fragment.home.MusicFragmentTest.musicPage;
import static com.obvira.control.fragment.home.MusicFragmentTest.openMusicPage;
import static com.obvira.control.fragment.home.MusicFragmentTest.pager;
import static com.obvira.control.fragment.home.MusicFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StarAnchorActivityTest extends AppTestSupport {

    /** Signs in with the seeded account, as the login screen does. */
    public static void signIn() throws Exception {
        // Login finishes asynchronously, so the test waits until HttpContants.uids holds the
        // seeded account's uid.
        RegistAndLoginstUtils.login(BaseProApplication.getContext(), "13800138000", "123456");
        waitFor(() -> "u001".equals(HttpContants.uids));
    }

    /**
     * Returns the drawable resource a view's background was created from, read through its
     * Robolectric shadow, so follow states can be compared by resource id.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The second star anchor of the music page's carousel, once their profile has come. */
    private static StarAnchorActivity openAnchor(FragmentActivity host) throws Exception {
        ViewPager stars = pager(musicPage(host), R.id.staranchor_viewpager);
        // The carousel shows the second anchor in the middle.
        stars.getChildAt(1).performClick();
        StarAnchorActivity anchor = next(host, StarAnchorActivity.class);
        final ListView list = (ListView) anchor.findViewById(R.id.refresh_list_view);
        // Waits for both the header name and the list: four entries in all, two more than the two
        // videos expected.
        waitFor(() -> "陈晨".equals(text(head(anchor), R.id.tv_name)) && list.getCount() - 2 == 2);
        return anchor;
    }

    private static View head(StarAnchorActivity anchor) {
        ListView list = (ListView) anchor.findViewById(R.id.refresh_list_view);
        // Position 0 of the raw adapter is the header row with the anchor's name, school and
        // follow icon.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void aStarAnchorShowsTheirVideosAndIsFollowedOnceSignedIn() throws Exception {
        FragmentActivity host = openMusicPage();
        StarAnchorActivity anchor = openAnchor(host);
        final ListView list = (ListView) anchor.findViewById(R.id.refresh_list_view);
        View head = head(anchor);
        assertEquals("斯坦福大学", text(head, R.id.tv_school));
        assertEquals("斯坦福的一天", text(list.getAdapter().getView(1, null, list), R.id.tv_title));
        View follow = head.findViewById(R.id.iv_guanzhu);
        // While signed out, the icon starts in its not-followed state.
        assertEquals(R.drawable.guanzhu_no, background(follow));

        follow.performClick();
        // A tap while signed out opens the login screen and leaves the follow state unchanged.
        next(anchor, BlendLoginActivity.class);

        signIn();
        // The same header view is tapped again now that a uid is set, so this time it flips to
        // followed.
        follow.performClick();
        assertEquals(R.drawable.guanzhu, background(follow));

        // The follow holds: the anchor's page shows it again, and 陈晨 joins my 关注, with his fan
        // count and his videos on his page.
        waitFor(() -> background(head(openAnchor(host)).findViewById(R.id.iv_guanzhu)) == R.drawable.guanzhu);
        // Tab 5 shows the signed-in user's own page; waiting for 小明 ensures the profile has loaded
        // before 关注 is opened.
        MainActivity main = openTab(5).get();
        waitFor(() -> "小明".equals(text(main.getWindow().getDecorView(), R.id.tv_name)));
        SelfAttentionActivity follows = SelfAttentionActivityTest.following(main);
        ListView mine = QATestSupport.list(follows);
        // The newly followed anchor sits at position 2 of the follow list.
        assertEquals("陈晨", SelfAttentionActivityTest.name(mine, 2));
        mine.getAdapter().getView(2, null, mine).findViewById(R.id.tv_name).performClick();
        DynamicActivity page = next(follows, DynamicActivity.class);
        waitFor(() -> "陈晨".equals(text(page.getWindow().getDecorView(), R.id.tv_name)));
        // The fan count of 1 reflects this follow.
        assertEquals("1", text(page.getWindow().getDecorView(), R.id.tv_fengsi));
        assertEquals("2", text(page.getWindow().getDecorView(), R.id.tv_shipin));
        // The 视频 entry leads back to the anchor page, keyed by uid.
        page.findViewById(R.id.rl_shipin).performClick();
        assertEquals("u102", next(page, StarAnchorActivity.class).getIntent().getStringExtra("StarAnchorUID"));
    }
}
