package com.obvira.control.activity.common;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.self.SelfAttentionActivityTest;
import com.obvira.control.fragment.SelfFragmentTest;
import com.obvira.model.self.SelfFanData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FanActivityTest extends AppTestSupport {

    private static boolean followsBack() throws Exception {
        return SelfAttentionActivityTest.watchesFirst("/api/users/page?uids=u001&role=fan");
    }

    @Test
    public void myFansListShowsWhomIFollowBackAndEachTapTogglesIt() throws Exception {
        MainActivity main = SelfFragmentTest.signedInSelfTab();
        main.findViewById(R.id.rl_fengsi).performClick();
        FanActivity fans = next(main, FanActivity.class);
        ListView list = (ListView) fans.findViewById(R.id.refresh_list_view);
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) instanceof SelfFanData);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("李华", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        View follow = row.findViewById(R.id.iv_guanzhu);
        assertEquals(R.drawable.guanzhu, shadowOf(follow.getBackground()).getCreatedFromResId());

        follow.performClick();
        assertEquals(R.drawable.guanzhu_no, shadowOf(follow.getBackground()).getCreatedFromResId());
        waitFor(() -> !followsBack());
        follow.performClick();
        assertEquals(R.drawable.guanzhu, shadowOf(follow.getBackground()).getCreatedFromResId());
        waitFor(FanActivityTest::followsBack);

        row.findViewById(R.id.iv_avatar).performClick();
        DynamicActivity page = next(fans, DynamicActivity.class);
        waitFor(() -> "李华".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_fengsi)).getText().toString());
    }
}
