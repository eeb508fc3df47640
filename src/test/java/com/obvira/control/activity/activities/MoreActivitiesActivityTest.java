/*
 * From the events tab, switches to the second page, waits for its grid to hold three projects,
 * taps the second, and checks that the opened screen shows that project's heading and three
 * events, and that tapping the third event opens its detail with id p08.
 */
package com.obvira.control.activity.activities;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obvira.control.activity.activities.ActivitiesDetailActivityTest.text;
import static com.obvira.control.fragment.ActivitiesFragmentTest.cells;
import static com.obvira.control.fragment.ActivitiesFragmentTest.openEvents;
import static com.obvira.control.fragment.ActivitiesFragmentTest.page;
import static com.obvira.control.fragment.ActivitiesFragmentTest.row;
import static com.obvira.control.fragment.ActivitiesFragmentTest.rows;
import static com.obvira.control.fragment.ActivitiesFragmentTest.title;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoreActivitiesActivityTest extends AppTestSupport {

    @Test
    public void aChosenProjectListsItsEvents() throws Exception {
        MainActivity main = openEvents();
        ((ViewGroup) main.findViewById(R.id.tabview)).getChildAt(1).performClick();
        final GridView chosen = (GridView) page(main, 1).findViewById(R.id.load_more_grid_view);
        waitFor(() -> chosen.getAdapter() != null && cells(chosen).getCount() == 3);
        // getView with a null convertView inflates the second cell afresh; clicking it stands for
        // the user's tap.
        cells(chosen).getView(1, null, chosen).performClick();
        MoreActivitiesActivity more = next(main, MoreActivitiesActivity.class);
        final ListView list = (ListView) more.findViewById(R.id.refresh_list_view);
        // The event list arrives from another thread, so the test waits for exactly three rows
        // before reading them.
        waitFor(() -> rows(list) == 3);
        assertEquals("英伦游学", text(more, R.id.baseactivity_text));
        assertEquals("伦敦艺术游学", title(row(list, 0)));
        row(list, 2).performClick();
        // The detail screen gets the event id under eid; the third row's event is p08.
        assertEquals("p08", next(more, ActivitiesDetailActivity.class).getIntent().getStringExtra("eid"));
    }
}
