/*
 * Drives the session sheet that 立即报名 opens on a course: which session starts chosen, how the
 * sign-up button reads for closed, full and open sessions, and what EnrollActivity receives. sheet
 * waits through pricesLoaded until the course holds its prices, then clicks signup and returns the
 * dialog that the click showed. signup folds the button's enabled state into its text, so one
 * assertion checks both. Course s06's sessions are replaced with ones built by session, so their
 * start times are relative to now.
 */
package com.obvira.control.dialog.teach;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.common.FormActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.teach.CourseScreens;
import com.obvira.control.activity.teach.EnrollActivity;
import com.obvira.control.activity.teach.SubjectDetailActivity;
import com.obvira.model.teach.SubjectPrice;
import com.obvira.tool.utils.SharePreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubjectChooseTimeDialogTest extends CourseScreens {

    /** 立即报名 on the course, as a signed-in user: the sheet that opens. */
    private static Dialog sheet(SubjectDetailActivity course) throws Exception {
        // The dialog is built from the prices held at the moment of the click, so they have to be
        // loaded first.
        pricesLoaded(course);
        course.findViewById(R.id.signup).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Waits for the course's sessions and prices, which the time dialog reads when it is made. */
    private static void pricesLoaded(SubjectDetailActivity course) throws Exception {
        // Reads the activity's private field by reflection and polls until the prices are set.
        waitFor(() -> ReflectionHelpers.getField(course, "subjectDetailprice") != null);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void pick(Dialog dialog, int listId, int row) {
        ListView list = (ListView) dialog.findViewById(listId);
        // performItemClick reaches the list's item listener, which changes the chosen session and,
        // with it, the button.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** The sign-up button's text, or that text and "off" when it is disabled. */
    private static String signup(Dialog dialog) {
        View button = dialog.findViewById(R.id.tv_signup);
        // A disabled button gets " off" appended, as in 报名结束 off, so text and state are compared
        // in one string.
        return text(dialog, R.id.tv_signup) + (button.isEnabled() ? "" : " off");
    }

    @Test
    public void aSignedInUserChoosesASessionAndSignsUp() throws Exception {
        SubjectDetailActivity course = openCourse(1);
        course.findViewById(R.id.signup).performClick();
        // Signed out, 立即报名 opens the blend login instead of the sheet.
        next(course, BlendLoginActivity.class);
        signIn();

        Dialog dialog = sheet(course);
        assertEquals("托福口语直播课", text(dialog, R.id.tv_title));
        assertEquals("单次课程", text(dialog, R.id.tv_type));
        assertEquals("1课时", text(dialog, R.id.dialog_choose_subjectsize));
        assertEquals(4, ((ListView) dialog.findViewById(R.id.single_list)).getAdapter().getCount());
        // The first session is chosen at once: 3 places left.
        assertEquals("立即报名", signup(dialog));
        assertEquals("还剩3成班", text(dialog, R.id.tv_reminder));

        dialog.findViewById(R.id.tv_signup).performClick();
        assertFalse(dialog.isShowing());
        Intent enroll = shadowOf(course).getNextStartedActivity();
        assertEquals(EnrollActivity.class.getName(), enroll.getComponent().getClassName());
        assertEquals("g02a", ((SubjectPrice) enroll.getSerializableExtra("SubjectPrice")).getPeriod().getGoods_id());
        // Each default is the opposite of the expected value, so a missing extra fails the check.
        assertTrue(enroll.getBooleanExtra("isliving", false));
        assertFalse(enroll.getBooleanExtra("isSeries", true));
        assertEquals("托福口语直播课", enroll.getStringExtra("tvtitle"));

        // Without a profile, the sign-up asks for it first.
        SharePreferencesUtils.setBoolean(BaseProApplication.getContext(), "haveProfile", false);
        sheet(course).findViewById(R.id.tv_signup).performClick();
        next(course, FormActivity.class);
    }

    /** Sessions close 2.4 hours before they start and when no place is left; a series shows its lessons. */
    @Test
    public void theSignUpWindowAndThePlacesLeftDecideTheButton() throws Exception {
        signIn();
        Dialog single = sheet(openCourse(1));
        pick(single, R.id.single_list, 1);
        // Session 1 is past its window, session 2 has no place left and session 3 is open, and the
        // reminder stays hidden for session 3 as well as for the closed one.
        assertEquals("报名结束 off", signup(single));
        assertEquals(View.GONE, single.findViewById(R.id.tv_reminder).getVisibility());
        pick(single, R.id.single_list, 2);
        assertEquals("报名已满 off", signup(single));
        pick(single, R.id.single_list, 3);
        assertEquals("立即报名", signup(single));
        assertEquals(View.GONE, single.findViewById(R.id.tv_reminder).getVisibility());

        long now = System.currentTimeMillis(), hour = 3600 * 1000L;
        // Two s06 sessions: one starts in 2 hours with 30 places and 1 bought, the other starts in
        // 3 hours with 30 places and 25 bought.
        server.data("/api/video_lessons/page?eid=s06", Arrays.asList(session(now + 2 * hour, 30, 1), session(now + 3 * hour, 30, 25)));
        Dialog soon = sheet(openCourse(5));
        // 2 hours is under the 2.4-hour cutoff of 8,640,000 ms, so the first session, chosen at
        // once, is closed. 3 hours is over it, so the second is open, and with 30 places and 25
        // bought its reminder reads 还剩5成班.
        assertEquals("报名结束 off", signup(soon));
        pick(soon, R.id.single_list, 1);
        assertEquals("立即报名", signup(soon));
        assertEquals("还剩5成班", text(soon, R.id.tv_reminder));

        Dialog series = sheet(openCourse(2));
        assertEquals("系列课程", text(series, R.id.tv_type));
        assertEquals("4课时", text(series, R.id.dialog_choose_subjectsize));
        // A series lists all four lessons in multiselect_list, and picking row 1 of
        // multiselect_list_menu turns the button to closed.
        assertEquals(4, ((ListView) series.findViewById(R.id.multiselect_list)).getAdapter().getCount());
        assertEquals("立即报名", signup(series));
        pick(series, R.id.multiselect_list_menu, 1);
        assertEquals("报名结束 off", signup(series));
    }

    private static Map<String, Object> session(long start, int count, int purchased) {
        Map<String, Object> period = new HashMap<>();
        period.put("start_date", start);
        // Each session lasts one hour, and both share goods_id g06 and price 499.
        period.put("end_date", start + 3600 * 1000L);
        period.put("goods_id", "g06");
        Map<String, Object> price = new HashMap<>();
        price.put("period", period);
        price.put("price", 499);
        price.put("count", count);
        price.put("purchasedCount", purchased);
        return price;
    }
}
