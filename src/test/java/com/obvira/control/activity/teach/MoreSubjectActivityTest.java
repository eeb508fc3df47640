/*
 * Checks the 全部课程 list: paging through its footer, narrowing by the 科目 category popup, by the 筛选
 * popup of teaching method and price range, and by the 排序 popup, and that a category tile on 首页
 * lists only that category. Each step taps a popup and then polls the list, because every change
 * reloads it in the background. The filters combine, so later steps depend on the category, range
 * and sort left by earlier ones. titles reads the row titles without the footer, and popup returns
 * whichever popup window was shown last.
 */
package com.obvira.control.activity.teach;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreSubjectActivityTest extends CourseScreens {

    /**
     * A fresh view is built for each row through the adapter, so the titles follow the current
     * data even for rows that are off screen; rows leaves out the footer.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            out.add(text(list.getAdapter().getView(i, null, list), R.id.item_title));
        }
        return out;
    }

    private static PopupWindow popup() {
        // Robolectric records the most recent PopupWindow the application showed, so each call has
        // to come after the tap that opens the wanted popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps the cell at that place of a popup's grid or list. */
    private static void tap(android.widget.AbsListView view, int position) {
        View cell = view.getAdapter().getView(position, null, view);
        // List rows reach the list's OnItemClickListener only through performItemClick, while grid
        // cells here are clicked as views, so whatever listener the cell carries receives the tap.
        if (view instanceof ListView) {
            view.performItemClick(cell, position, position);
        } else {
            cell.performClick();
        }
    }

    @Test
    public void coursesPageAndFilterByCategoryPriceAndSort() throws Exception {
        MoreSubjectActivity all = openAllCourses();
        final ListView list = (ListView) all.findViewById(R.id.refresh_list_view);
        assertEquals("全部课程", text(all.getWindow().getDecorView(), R.id.baseactivity_text));
        assertEquals("SAT阅读入门（免费）", titles(list).get(0));

        // The footer brings the second page.
        ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
        waitFor(() -> rows(list) == 12);

        // 科目: the server's categories; 托福 shows its courses.
        all.findViewById(R.id.subjectTypeLayout).performClick();
        final ListView categories = (ListView) popup().getContentView().findViewById(R.id.subject_lsit);
        // The popup's adapter is set only once the categories load, which makes nine entries with
        // 全部课程 at index 0 and 托福 at index 2.
        waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() == 9);
        assertEquals("全部课程", text(categories.getAdapter().getView(0, null, categories), R.id.text));
        assertEquals("托福", text(categories.getAdapter().getView(2, null, categories), R.id.text));
        tap(categories, 2);
        // Picking a category closes the popup before the list reloads.
        assertFalse(popup().isShowing());
        waitFor(() -> rows(list) == 2);
        assertEquals(Arrays.asList("托福口语直播课", "托福写作系列"), titles(list));

        // 科目 全部, then 筛选 at most 100 yuan: the free and cheap courses.
        all.findViewById(R.id.subjectTypeLayout).performClick();
        tap((ListView) popup().getContentView().findViewById(R.id.subject_lsit), 0);
        // Going back to 全部 restores the first page of ten rows before the price filter is set.
        waitFor(() -> rows(list) == 10);
        all.findViewById(R.id.screen_layout).performClick();
        final PopupWindow screen = popup();
        final GridView prices = (GridView) screen.getContentView().findViewById(R.id.gridview_priceRange);
        waitFor(() -> prices.getAdapter() != null && prices.getAdapter().getCount() == 3);
        assertEquals("100元以下", text(prices.getAdapter().getView(0, null, prices), R.id.text_price_rangle));
        assertEquals("100-500元", text(prices.getAdapter().getView(1, null, prices), R.id.text_price_rangle));
        assertEquals("500元以上", text(prices.getAdapter().getView(2, null, prices), R.id.text_price_rangle));
        tap(prices, 0);
        // Confirming closes the screen popup and reloads the list with 100元以下, which leaves three
        // courses.
        screen.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertFalse(screen.isShowing());
        waitFor(() -> rows(list) == 3);

        // 排序 by price, highest first, keeping the price range.
        all.findViewById(R.id.sort_layout).performClick();
        popup().getContentView().findViewById(R.id.desc_relayout).performClick();
        // The sort keeps the 100元以下 range, so after the reorder the list still holds three rows,
        // now led by the dearest one.
        waitFor(() -> "低龄英语阅读".equals(titles(list).get(0)));
        assertEquals(3, rows(list));

        // 500元以上, highest price first, then lowest first.
        all.findViewById(R.id.screen_layout).performClick();
        tap((GridView) popup().getContentView().findViewById(R.id.gridview_priceRange), 2);
        popup().getContentView().findViewById(R.id.btn_confirm).performClick();
        // Switching the range to 500元以上 keeps the descending sort, so the dearer of the two comes
        // first, and choosing ascending then reverses them.
        waitFor(() -> titles(list).equals(Arrays.asList("AP微积分系列直播", "托福写作系列")));
        all.findViewById(R.id.sort_layout).performClick();
        popup().getContentView().findViewById(R.id.asc_relayout).performClick();
        waitFor(() -> titles(list).equals(Arrays.asList("托福写作系列", "AP微积分系列直播")));

        // 科目 AP with 录播 and 100-500元: the course that has both codes, in the range.
        all.findViewById(R.id.subjectTypeLayout).performClick();
        tap((ListView) popup().getContentView().findViewById(R.id.subject_lsit), 3);
        // Choosing AP keeps 500元以上 as the range, which leaves only AP微积分系列直播.
        waitFor(() -> titles(list).equals(Arrays.asList("AP微积分系列直播")));
        all.findViewById(R.id.screen_layout).performClick();
        final GridView methods = (GridView) popup().getContentView().findViewById(R.id.gridview_methrod);
        waitFor(() -> methods.getAdapter() != null && methods.getAdapter().getCount() == 2);
        // Method index 1 is 录播 and range index 1 is 100-500元, and together with AP they leave only
        // AP化学录播.
        tap(methods, 1);
        tap((GridView) popup().getContentView().findViewById(R.id.gridview_priceRange), 1);
        popup().getContentView().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> titles(list).equals(Arrays.asList("AP化学录播")));
    }

    @Test
    public void aCategoryTileListsOnlyThatCategorysCourses() throws Exception {
        MainActivity main = openTab(0).get();
        final ViewPager categories = (ViewPager) main.findViewById(R.id.teach_type_gridview_viewpager);
        // The tile pager gets its page only after the categories load, and one child means one
        // grid of tiles.
        waitFor(() -> categories.getChildCount() == 1);
        GridView grid = (GridView) categories.getChildAt(0);
        // Cell 1 of the grid is the 托福 tile, as the title asserted below shows.
        grid.getAdapter().getView(1, null, grid).performClick();
        MoreSubjectActivity toefl = next(main, MoreSubjectActivity.class);
        assertEquals("托福", text(toefl.getWindow().getDecorView(), R.id.baseactivity_text));
        final ListView list = (ListView) toefl.findViewById(R.id.refresh_list_view);
        waitFor(() -> rows(list) > 0);
        // The two lists are compared as sets, so only membership is checked and not order.
        assertEquals(new HashSet<>(Arrays.asList("托福口语直播课", "托福写作系列")), new HashSet<>(titles(list)));
    }
}
