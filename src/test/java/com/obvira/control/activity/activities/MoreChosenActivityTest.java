/*
 * Checks that the curated-projects grid loads its three entries and that tapping the first one
 * opens the events screen for it. It starts the screen directly, with the same explicit intent and
 * title extra used by the page that opens it.
 */
package com.obvira.control.activity.activities;

import android.content.Intent;
import android.widget.GridView;

import com.obvira.AppTestSupport;
import com.obvira.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.obvira.control.fragment.ActivitiesFragmentTest.cells;
import static org.junit.Assert.assertEquals;

/** Only the older 活动 page reaches this screen; it is started here as that page starts it. */
@RunWith(RobolectricTestRunner.class)
public class MoreChosenActivityTest extends AppTestSupport {

    @Test
    public void theChosenProjectsOpenTheirEvents() throws Exception {
        // The component is named by package string and class name, and "title" is the only extra
        // given.
        Intent intent = new Intent().setClassName("com.obvira", MoreChosenActivity.class.getName()).putExtra("title", "活动精选");
        MoreChosenActivity chosen = Robolectric.buildActivity(MoreChosenActivity.class, intent).setup().get();
        final GridView grid = (GridView) chosen.findViewById(R.id.load_more_grid_view);
        // The grid's cells load asynchronously, so the test waits until all three are there before
        // it taps.
        waitFor(() -> cells(grid).getCount() == 3);
        cells(grid).getView(0, null, grid).performClick();
        // The tapped cell's project id travels to the next screen as the "eid" extra. The first
        // fixture project is "pr1".
        assertEquals("pr1", next(chosen, MoreActivitiesActivity.class).getIntent().getStringExtra("eid"));
    }
}
