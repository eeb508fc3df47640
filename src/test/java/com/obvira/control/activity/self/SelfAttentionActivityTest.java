package com.obvira.control.activity.self;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.common.DynamicActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.music.StarAnchorActivity;
import com.obvira.control.fragment.SelfFragmentTest;
import com.obvira.model.channel.ShareBean;
import com.obvira.model.login.UserLoginData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfAttentionActivityTest extends AppTestSupport {

    /** Whether the signed-in user follows the first user of the list at that path (backend). */
    public static boolean watchesFirst(String path) throws Exception {
        return backend("GET", path, null).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject()
                .getAsJsonObject("interactInfo").get("watched").getAsBoolean();
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void thePeopleIFollowCanBeUnfollowedAndOpenTheirPageWithTheirShares() throws Exception {
        MainActivity main = SelfFragmentTest.signedInSelfTab();
        main.findViewById(R.id.rl_guanzhu).performClick();
        SelfAttentionActivity follows = next(main, SelfAttentionActivity.class);
        ListView list = (ListView) follows.findViewById(R.id.refresh_list_view);
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) instanceof UserLoginData);
        assertEquals("李华", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());

        row(list, 0).findViewById(R.id.iv_guanzhu).performClick();
        waitFor(() -> !watchesFirst("/api/users/page?uids=u001&role=watcher"));

        row(list, 1).findViewById(R.id.tv_name).performClick();
        DynamicActivity page = next(follows, DynamicActivity.class);
        waitFor(() -> "王芳".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("人大附中", ((TextView) page.findViewById(R.id.tv_shcool)).getText().toString());
        page.findViewById(R.id.rl_shipin).performClick();
        Intent videos = shadowOf(page).getNextStartedActivity();
        assertEquals(StarAnchorActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals("u003", videos.getStringExtra("StarAnchorUID"));

        row(list, 0).findViewById(R.id.iv_avatar).performClick();
        DynamicActivity lihua = next(follows, DynamicActivity.class);
        ListView shares = (ListView) lihua.findViewById(R.id.lv_brian);
        // Her own three shares.
        final List<String> titles = new ArrayList<>();
        waitFor(() -> {
            titles.clear();
            for (int i = 0; shares.getAdapter() != null && i < shares.getAdapter().getCount(); i++) {
                Object item = shares.getAdapter().getItem(i);
                if (item instanceof ShareBean.ShareData) titles.add(((ShareBean.ShareData) item).getTitle());
            }
            return titles.size() == 3;
        });
        assertEquals("托福终于考到100分", titles.get(0));
    }
}
