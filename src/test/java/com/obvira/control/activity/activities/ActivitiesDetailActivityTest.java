/*
 * Opens an event's detail screen from the events tab of the main screen and checks its fields, its
 * consultation tab, its share link, and that collecting, booking and asking go through sign-in and
 * reach the backend. openEvent and text are static so other test classes reuse them. Where a click
 * leads to sign-in, the test signs in on the login screens and then clicks again on the same
 * detail activity.
 */
package com.obvira.control.activity.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.answer.EditQuestionActivity;
import com.obvira.control.activity.common.FormActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.login.LoginActivityTest;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.self.SelfCollectionActivity;
import com.obvira.control.activity.self.SelfCollectionActivityTest;
import com.obvira.control.activity.share.PrepareShareActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.model.share.ShareConfigureEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import static com.obvira.control.fragment.ActivitiesFragmentTest.list;
import static com.obvira.control.fragment.ActivitiesFragmentTest.openEvents;
import static com.obvira.control.fragment.ActivitiesFragmentTest.row;
import static com.obvira.control.fragment.ActivitiesFragmentTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitiesDetailActivityTest extends AppTestSupport {

    /** From the 活动 tab, the event in that row of 最新, once its details have come. */
    public static ActivitiesDetailActivity openEvent(int position) throws Exception {
        MainActivity main = openEvents();
        row(list(main, 0), position).performClick();
        final ActivitiesDetailActivity detail = next(main, ActivitiesDetailActivity.class);
        // The title stays empty until the detail answer arrives from another thread, so waiting on
        // it means every field below has been filled.
        waitFor(() -> text(detail, R.id.activitydetail_title).length() > 0);
        return detail;
    }

    /**
     * Answers an empty string when the id is not in the layout, so waitFor conditions can call
     * length() before the view exists.
     */
    public static String text(android.app.Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /**
     * The drawable resource the view's background was created from, as Robolectric's shadow
     * records it; the collect tests tell icon states apart by it.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void anEventShowsItsDetailsConsultationsAndShares() throws Exception {
        ActivitiesDetailActivity detail = openEvent(0);
        assertEquals("哈佛暑期领袖营", text(detail, R.id.activitydetail_title));
        assertEquals("波士顿", text(detail, R.id.activitydetail_showaddress));
        assertEquals("高中", text(detail, R.id.activitydetail_showage));
        assertEquals("酒店", text(detail, R.id.activitydetail_showaccomodation));
        assertEquals("常青藤教育", text(detail, R.id.activitydetail_showorganizers));
        assertTrue(text(detail, R.id.activitydetail_showtime).contains("至"));

        // The indicator's second child is the consultation tab; the cast also checks that the tab
        // is a plain TextView.
        View consultTab = ((ViewGroup) detail.findViewById(R.id.appbar_indicator)).getChildAt(1);
        assertEquals("咨询", ((TextView) consultTab).getText().toString());
        consultTab.performClick();
        final ListView consults = (ListView) detail.findViewById(R.id.listview);
        // The consultations arrive after the tab click, so the wait needs both an adapter and
        // exactly two rows before reading the first.
        waitFor(() -> consults.getAdapter() != null && consults.getAdapter().getCount() == 2);
        // getView with a null convertView inflates a fresh row, so its texts can be read without
        // the ListView laying it out.
        View first = consults.getAdapter().getView(0, null, consults);
        assertEquals("高一可以报名吗？", ((TextView) first.findViewById(R.id.tv_question)).getText().toString());
        assertEquals("常青藤教育  回答", ((TextView) first.findViewById(R.id.reply_name)).getText().toString());

        detail.findViewById(R.id.share_layout).performClick();
        PrepareShareActivity share = next(detail, PrepareShareActivity.class);
        ShareConfigureEntity entity = (ShareConfigureEntity) share.getIntent().getSerializableExtra("ShareConfigureEntity");
        // The share link combines HttpContants.WEBVIEWEB with the event id p01, the same id the
        // booking test finds in the backend.
        assertEquals(HttpContants.WEBVIEWEB + "/m/activity.html?id=p01", entity.getTargetUrl());
    }

    /** 我的 → 收藏, from a main screen started again: its 活动 list, once it has come. */
    private static ListView collectedEvents() throws Exception {
        // openTab builds a new main screen, so each call fetches the collection list again;
        // waitFor calls this repeatedly until the backend's change shows.
        MainActivity main = openTab(5).get();
        main.findViewById(R.id.rl_collect).performClick();
        return SelfCollectionActivityTest.tab(next(main, SelfCollectionActivity.class), 0);
    }

    @Test
    public void collectingNeedsSignInAndKeepsTheEventInMyCollections() throws Exception {
        final ActivitiesDetailActivity detail = openEvent(1);
        final View collect = detail.findViewById(R.id.collect);
        detail.findViewById(R.id.collect_layout).performClick();
        signIn(next(detail, BlendLoginActivity.class));
        // After sign-in the icon is still the uncollected drawable: the first click only led to
        // the login screen.
        assertEquals(R.drawable.ac_collect2, background(collect));

        detail.findViewById(R.id.collect_layout).performClick();
        // The icon flips at once on the click; the collection itself is confirmed separately by
        // waiting on the list.
        assertEquals(R.drawable.ac_collect2_hl, background(collect));
        waitFor(() -> SelfCollectionActivityTest.firstRow(collectedEvents()).contains("伦敦艺术游学"));

        detail.findViewById(R.id.collect_layout).performClick();
        assertEquals(R.drawable.ac_collect2, background(collect));
        // The third click removes the collection; the wait is for the title to leave the first
        // row.
        waitFor(() -> !SelfCollectionActivityTest.firstRow(collectedEvents()).contains("伦敦艺术游学"));
    }

    /** Booking and asking go to sign-in first, then to the profile form while there is none. */
    @Test
    public void bookingAndAskingNeedSignInAndThenAProfile() throws Exception {
        // The account is created straight on the backend, so it is signed in with no profile yet
        // and both buttons then lead to the profile form.
        backend("POST", "/api/users/signup", "{\"data\":{\"mobile\":\"13900139000\",\"display_name\":\"小李\","
                + "\"password\":\"e14fcd72fc01736928c70c08a0328de5\"}}");
        ActivitiesDetailActivity detail = openEvent(0);
        detail.findViewById(R.id.consult).performClick();
        BlendLoginActivity blend = next(detail, BlendLoginActivity.class);
        LoginActivityTest.signIn(LoginActivityTest.openLogin(blend), "13900139000", "123456");
        // Any non-empty uids is enough, since signedOut cleared it before the test.
        waitFor(() -> !HttpContants.uids.isEmpty());

        // Once signed in, the booking button opens FormActivity with the title extra 完善资料, and the
        // consult button also opens FormActivity.
        detail.findViewById(R.id.ordered).performClick();
        assertEquals("完善资料", next(detail, FormActivity.class).getIntent().getStringExtra("title"));
        detail.findViewById(R.id.consult).performClick();
        next(detail, FormActivity.class);
    }

    @Test
    public void bookingAndAskingTheOrganizerReachTheBackend() throws Exception {
        ActivitiesDetailActivity detail = openEvent(0);
        detail.findViewById(R.id.ordered).performClick();
        signIn(next(detail, BlendLoginActivity.class));

        detail.findViewById(R.id.ordered).performClick();
        ActivitiesDetailOrderActivity order = next(detail, ActivitiesDetailOrderActivity.class);
        order.findViewById(R.id.ordertext).performClick();
        // The dialog may only appear after work posted by the click runs, so the test waits for it
        // rather than checking at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmText).performClick();
        assertTrue(order.isFinishing());
        // The check reads the backend's appointments as the signed-in account, since backend sends
        // the app's TOKEN; the first entry must point back at p01.
        JsonObject booked = backend("GET", "/api/appointments/page", null).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("p01", booked.getAsJsonObject("origin").get("oid").getAsString());

        detail.findViewById(R.id.consult).performClick();
        EditQuestionActivity ask = next(detail, EditQuestionActivity.class);
        ((EditText) ask.findViewById(R.id.edit_postQuestion)).setText("有奖学金吗？");
        ask.findViewById(R.id.activity_rightText).performClick();
        // Polls the backend rather than the screen until the consultations page holds four
        // entries; the new question is then expected first.
        waitFor(() -> backend("GET", "/api/consultations/page", null).getAsJsonObject().getAsJsonArray("data").size() == 4);
        JsonObject asked = backend("GET", "/api/consultations/page", null).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("有奖学金吗？", asked.get("message").getAsString());
        assertEquals("p01", asked.getAsJsonObject("origin").get("oid").getAsString());
    }
}
