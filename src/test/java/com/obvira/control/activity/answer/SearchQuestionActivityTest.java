/*
 * Exercises question search on the question-and-answer tab: results, the empty placeholder, and
 * the keyword history. Each search types into the box and fires the keyboard's search action
 * through the search helper. The history tests clear the box to show the record list, then read
 * its rows or delete one. They check the order, de-duplication, per-entry deletion and how
 * multi-word queries match.
 */
package com.obvira.control.activity.answer;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.fragment.QATestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchQuestionActivityTest extends QATestSupport {

    /**
     * Setting the text alone does not search. The editor action triggers the query, as the
     * keyboard's search key would.
     */
    private static void search(SearchQuestionActivity screen, String keywords) {
        EditText box = (EditText) screen.findViewById(R.id.et_search);
        box.setText(keywords);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aSearchFindsTheQuestionsAndIsKeptInTheHistory() throws Exception {
        MainActivity main = openTab(2).get();
        main.findViewById(R.id.search_Layout).performClick();
        final SearchQuestionActivity screen = next(main, SearchQuestionActivity.class);
        // Before any search the placeholder is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.placeHolder_layout).getVisibility());

        search(screen, "申请");
        final ListView results = (ListView) screen.findViewById(R.id.list_view);
        waitFor(() -> rows(results) == 2);
        // Results show inside the pull-to-refresh frame once found.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.readgroup_ptr_frame).getVisibility());
        assertEquals("托福多少分可以申请美高？", text(row(results, 1), R.id.tv_title));

        // Nothing found shows the placeholder; clearing the box shows the history, which can be
        // cleared.
        search(screen, "没有这个问题");
        waitFor(() -> screen.findViewById(R.id.placeHolder_layout).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        // An empty box switches the screen to the record list.
        ListView history = (ListView) screen.findViewById(R.id.lv_record);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.record_layout).getVisibility());
        // Both keywords are kept, including the one that found nothing.
        assertEquals(2, history.getAdapter().getCount());
        screen.findViewById(R.id.tv_clearSearchHistory).performClick();
        // With the history cleared, the empty box falls back to the placeholder.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.placeHolder_layout).getVisibility());
    }

    @Test
    public void theHistoryListsTheNewestSearchFirstEachOnce() throws Exception {
        MainActivity main = openTab(2).get();
        main.findViewById(R.id.search_Layout).performClick();
        SearchQuestionActivity screen = next(main, SearchQuestionActivity.class);
        // 托福 is searched twice, second and last.
        for (String keywords : new String[]{"申请", "托福", "火星", "SAT", "托福"}) {
            search(screen, keywords);
        }
        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        ListView history = (ListView) screen.findViewById(R.id.lv_record);
        StringBuilder read = new StringBuilder();
        for (int i = 0; i < history.getAdapter().getCount(); i++) {
            read.append(text(row(history, i), R.id.tv_item)).append(' ');
        }
        // Newest first, and the repeated 托福 moves to the front and is listed once. The five
        // searches therefore leave four entries.
        assertEquals("托福 SAT 火星 申请 ", read.toString());
    }

    /** Searching 申请 and then 请, deleting the 请 row and opening the search again still lists 申请. */
    @Test
    public void deletingAHistoryEntryKeepsTheEntriesThatHoldItsText() throws Exception {
        MainActivity main = openTab(2).get();
        main.findViewById(R.id.search_Layout).performClick();
        SearchQuestionActivity screen = next(main, SearchQuestionActivity.class);
        search(screen, "申请");
        search(screen, "请");
        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        ListView history = (ListView) screen.findViewById(R.id.lv_record);
        // 请 was searched last, so it heads the list.
        assertEquals("请", text(row(history, 0), R.id.tv_item));
        row(history, 0).findViewById(R.id.clearhistory).performClick();

        // Reopening from the tab builds a new screen, which shows what history was kept after the
        // delete.
        main.findViewById(R.id.search_Layout).performClick();
        screen = next(main, SearchQuestionActivity.class);
        history = (ListView) screen.findViewById(R.id.lv_record);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.record_layout).getVisibility());
        assertEquals(1, history.getAdapter().getCount());
        // 申请 contains the deleted 请 but survives, so deletion removes only the exact entry.
        assertEquals("申请", text(row(history, 0), R.id.tv_item));
    }

    /** Searching two words with a space between them lists the questions that hold both. */
    @Test
    public void aSearchOfTwoWordsListsTheQuestionsHoldingBoth() throws Exception {
        MainActivity main = openTab(2).get();
        main.findViewById(R.id.search_Layout).performClick();
        final SearchQuestionActivity screen = next(main, SearchQuestionActivity.class);
        // The space splits the query into two terms, and a question must contain both to match.
        search(screen, "申请 托福");
        final ListView results = (ListView) screen.findViewById(R.id.list_view);
        waitFor(() -> rows(results) == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.readgroup_ptr_frame).getVisibility());
        // Only one of the two questions that match 申请 alone also holds 托福.
        assertEquals("托福多少分可以申请美高？", text(row(results, 0), R.id.tv_title));
    }
}
