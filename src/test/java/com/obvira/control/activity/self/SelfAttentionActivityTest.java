/*
 * Tests 我的 → 关注 for the signed-in account. It checks the order of the people followed and that a
 * tap on a name or avatar opens that person's page, with her school, shares and 视频 entry. An
 * unfollow must drop the person from the list and lower the count on the self tab. The public
 * helper following and name are also used by StarAnchorActivityTest.
 */
package com.obvira.control.activity.self;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.common.DynamicActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.fragment.SelfFragmentTest;
import com.obvira.model.channel.ShareBean;
import com.obvira.model.login.UserLoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.obvira.control.fragment.QATestSupport.list;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelfAttentionActivityTest extends AppTestSupport {

    /** 我的 → 关注, opened from that main screen, once its list has come. */
    public static SelfAttentionActivity following(MainActivity main) throws Exception {
        main.findViewById(R.id.rl_guanzhu).performClick();
        SelfAttentionActivity follows = next(main, SelfAttentionActivity.class);
        // Waits until the first item is a UserLoginData, so that the list holds loaded users and
        // not just any entry.
        waitFor(() -> list(follows).getAdapter().getCount() > 0 && list(follows).getAdapter().getItem(0) instanceof UserLoginData);
        return follows;
    }

    static View row(ListView list, int position) {
        // Builds a fresh row with no header offset, so positions are raw adapter positions.
        return list.getAdapter().getView(position, null, list);
    }

    public static String name(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void thePeopleIFollowCanBeUnfollowedAndOpenTheirPageWithTheirShares() throws Exception {
        MainActivity main = SelfFragmentTest.signedInSelfTab();
        SelfAttentionActivity follows = following(main);
        ListView list = list(follows);
        assertEquals("李华", name(list, 0));

        row(list, 1).findViewById(R.id.tv_name).performClick();
        DynamicActivity page = next(follows, DynamicActivity.class);
        waitFor(() -> "王芳".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("人大附中", ((TextView) page.findViewById(R.id.tv_shcool)).getText().toString());
        // She has no videos, so no 视频 entry.
        assertEquals(View.GONE, page.findViewById(R.id.rl_shipin).getVisibility());

        // A tap on the avatar also opens the person's page, just as the name does.
        row(list, 0).findViewById(R.id.iv_avatar).performClick();
        DynamicActivity lihua = next(follows, DynamicActivity.class);
        ListView shares = (ListView) lihua.findViewById(R.id.lv_brian);
        // Her own three shares.
        final List<String> titles = new ArrayList<>();
        // The titles are rebuilt on each poll so that entries from earlier polls are not counted
        // twice, and only ShareData items are taken as shares.
        waitFor(() -> {
            titles.clear();
            for (int i = 0; shares.getAdapter() != null && i < shares.getAdapter().getCount(); i++) {
                Object item = shares.getAdapter().getItem(i);
                if (item instanceof ShareBean.ShareData) titles.add(((ShareBean.ShareData) item).getTitle());
            }
            return titles.size() == 3;
        });
        assertEquals("托福终于考到100分", titles.get(0));

        // Unfollowed, 李华 leaves my 关注 and its count.
        row(list, 0).findViewById(R.id.iv_guanzhu).performClick();
        // Each poll reopens 关注 from main, so the check sees a freshly loaded list.
        waitFor(() -> SelfSubjectActivityTest.rows(list(following(main))) == 1);
        assertEquals("王芳", name(list(following(main)), 0));
        // The self tab is reopened so its follow count is loaded again after the unfollow.
        MainActivity again = openTab(5).get();
        waitFor(() -> "1".equals(((TextView) again.findViewById(R.id.tv_guanzhu)).getText().toString()));
    }
}
