/*
 * Checks the organizer screen reached from an event's detail page. It opens the first event
 * through the shared helper, taps the show-detail control and follows the intent to the organizer
 * activity. Once the organizer's data has loaded, it compares every text field against the
 * fixture.
 */
package com.obvira.control.activity.activities;

import android.support.v4.view.ViewPager;

import com.obvira.AppTestSupport;
import com.obvira.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obvira.control.activity.activities.ActivitiesDetailActivityTest.openEvent;
import static com.obvira.control.activity.activities.ActivitiesDetailActivityTest.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SponsorDetailActivityTest extends AppTestSupport {

    @Test
    public void theOrganizerShowsItsPicturesCityKindAndIntroduction() throws Exception {
        ActivitiesDetailActivity detail = openEvent(0);
        detail.findViewById(R.id.activitydetail_showdetail).performClick();
        final SponsorDetailActivity sponsor = next(detail, SponsorDetailActivity.class);
        // The title is filled only after the organizer request returns. The test waits on it so
        // that the later asserts do not read empty views.
        waitFor(() -> text(sponsor, R.id.activitysponsor_title).length() > 0);
        assertEquals("主办方", text(sponsor, R.id.baseactivity_text));
        assertEquals("常青藤教育", text(sponsor, R.id.activitysponsor_title));
        assertEquals("Ivy Education", text(sponsor, R.id.activitysponsor_cnname));
        assertEquals("美国波士顿", text(sponsor, R.id.activitysponsor_showCity));
        assertEquals("教育机构", text(sponsor, R.id.activitysponsor_nature_text_show));
        assertEquals("专注美国名校暑期项目十年。", text(sponsor, R.id.brief_text));
        // The picture pager holds one page per organizer image, and the fixture has two.
        assertEquals(2, ((ViewPager) sponsor.findViewById(R.id.activitysponpor_viewpager)).getAdapter().getCount());
    }
}
