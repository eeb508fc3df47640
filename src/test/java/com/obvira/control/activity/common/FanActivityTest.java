/*
 * Tests the fans list under Robolectric, opened from the signed-in self tab. The follow-back
 * button's drawable is read through its created resource id, and each tap on it is checked to
 * persist by reopening the list. A fan's avatar leads to that user's page, and from there to that
 * user's own fans. The fans helper waits for real fan rows before handing back the screen, so rows
 * built from the adapter come from the backend's data.
 */
package com.obvira.control.activity.common;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.fragment.SelfFragmentTest;
import com.obvira.model.self.SelfFanData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FanActivityTest extends AppTestSupport {

    /** 我的 → 粉丝, opened, once its list has come. */
    private static FanActivity fans(MainActivity main) throws Exception {
        // The rl_fengsi row on the self tab starts the fans screen.
        main.findViewById(R.id.rl_fengsi).performClick();
        FanActivity fans = next(main, FanActivity.class);
        ListView list = (ListView) fans.findViewById(R.id.refresh_list_view);
        // Checking for a SelfFanData item makes sure fan data has arrived, not just that the
        // adapter has some item.
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) instanceof SelfFanData);
        return fans;
    }

    private static View firstRow(FanActivity fans) {
        ListView list = (ListView) fans.findViewById(R.id.refresh_list_view);
        // A fresh row built from the adapter, reflecting its current data, not a view on screen.
        return list.getAdapter().getView(0, null, list);
    }

    private static int button(View row) {
        // The drawable's source resource tells guanzhu (following) from guanzhu_no.
        return shadowOf(row.findViewById(R.id.iv_guanzhu).getBackground()).getCreatedFromResId();
    }

    @Test
    public void myFansListShowsWhomIFollowBackAndEachTapTogglesIt() throws Exception {
        MainActivity main = SelfFragmentTest.signedInSelfTab();
        FanActivity fans = fans(main);
        View row = firstRow(fans);
        assertEquals("李华", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        View follow = row.findViewById(R.id.iv_guanzhu);
        // The first fan starts out followed back.
        assertEquals(R.drawable.guanzhu, button(row));

        // Each tap holds: the list opened again shows it.
        follow.performClick();
        // The drawable flips at once on the tap, before any reopen confirms it.
        assertEquals(R.drawable.guanzhu_no, button(row));
        // Each poll opens a new fans screen from main, so the backend state is read afresh until
        // it shows the change.
        waitFor(() -> button(firstRow(fans(main))) == R.drawable.guanzhu_no);
        follow.performClick();
        assertEquals(R.drawable.guanzhu, button(row));
        // A second tap turns the follow back on, and a reopened list agrees.
        waitFor(() -> button(firstRow(fans(main))) == R.drawable.guanzhu);

        // 李华's page counts me among her two fans.
        row.findViewById(R.id.iv_avatar).performClick();
        // The avatar opens that user's DynamicActivity page.
        DynamicActivity page = next(fans, DynamicActivity.class);
        waitFor(() -> "李华".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString()));
        // Her fan count, read once her name has loaded.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_fengsi)).getText().toString());
    }

    /** 李华's 粉丝 lists me; my own page, whose profile has a birthday, shows my name, school and shares. */
    @Test
    public void myOwnPageWithABirthdayOpensFromHerFans() throws Exception {
        MainActivity main = SelfFragmentTest.signedInSelfTab();
        FanActivity fans = fans(main);
        firstRow(fans).findViewById(R.id.iv_avatar).performClick();
        // Her page is the way into her own fans list.
        DynamicActivity lihua = next(fans, DynamicActivity.class);
        lihua.findViewById(R.id.rl_fengsi).performClick();
        FanActivity hers = next(lihua, FanActivity.class);
        ListView list = (ListView) hers.findViewById(R.id.refresh_list_view);
        // The same wait as in fans(), for her list.
        waitFor(() -> list.getAdapter().getCount() > 0 && list.getAdapter().getItem(0) instanceof SelfFanData);
        View me = firstRow(hers);
        // The signed-in account is her first fan.
        assertEquals("小明", ((TextView) me.findViewById(R.id.tv_name)).getText().toString());

        me.findViewById(R.id.iv_avatar).performClick();
        DynamicActivity page = next(hers, DynamicActivity.class);
        // lv_brian holds this page's shares under a head and above a footer.
        ListView shares = (ListView) page.findViewById(R.id.lv_brian);
        // The head, my three shares and the footer.
        waitFor(() -> "小明".equals(((TextView) page.findViewById(R.id.tv_name)).getText().toString())
                && shares.getAdapter() != null && shares.getAdapter().getCount() == 5);
        // The school line shows once the page has loaded.
        assertEquals("北京四中", ((TextView) page.findViewById(R.id.tv_shcool)).getText().toString());
    }
}
