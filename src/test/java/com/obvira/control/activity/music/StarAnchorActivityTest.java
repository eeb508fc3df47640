package com.obvira.control.activity.music;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.tool.utils.RegistAndLoginstUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.obvira.control.fragment.home.MusicFragmentTest.musicPage;
import static com.obvira.control.fragment.home.MusicFragmentTest.openMusicPage;
import static com.obvira.control.fragment.home.MusicFragmentTest.pager;
import static com.obvira.control.fragment.home.MusicFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StarAnchorActivityTest extends AppTestSupport {

    /** Signs in with the seeded account, as the login screen does. */
    public static void signIn() throws Exception {
        RegistAndLoginstUtils.login(BaseProApplication.getContext(), "13800138000", "123456");
        waitFor(() -> "u001".equals(HttpContants.uids));
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void aStarAnchorShowsTheirVideosAndIsFollowedOnceSignedIn() throws Exception {
        final List<String> follows = new ArrayList<String>();
        server.handle("PUT", "/api/users/{uid}/watcher/{state}", request -> {
            follows.add(request.path);
            return true;
        });
        FragmentActivity host = openMusicPage();
        ViewPager stars = pager(musicPage(host), R.id.staranchor_viewpager);
        // The carousel shows the second anchor in the middle.
        stars.getChildAt(1).performClick();
        StarAnchorActivity anchor = next(host, StarAnchorActivity.class);
        final ListView list = (ListView) anchor.findViewById(R.id.refresh_list_view);
        final View head = list.getAdapter().getView(0, null, list);
        waitFor(() -> "陈晨".equals(text(head, R.id.tv_name)) && list.getCount() - 2 == 2);
        assertEquals("斯坦福大学", text(head, R.id.tv_school));
        assertEquals("斯坦福的一天", text(list.getAdapter().getView(1, null, list), R.id.tv_title));
        View follow = head.findViewById(R.id.iv_guanzhu);
        assertEquals(R.drawable.guanzhu_no, background(follow));

        follow.performClick();
        next(anchor, BlendLoginActivity.class);
        assertTrue(follows.isEmpty());

        signIn();
        follow.performClick();
        waitFor(() -> follows.size() == 1);
        assertEquals("/api/users/u102/watcher/true", follows.get(0));
        assertEquals(R.drawable.guanzhu, background(follow));
    }
}
