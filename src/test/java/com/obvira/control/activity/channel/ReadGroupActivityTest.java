/*
 * Tests the read group screen: its book list, the type and level filter popups, which row each
 * popup shows checked, and what becomes of a popup's EventBus subscription when its screen closes.
 * A FilterAnswers subscriber is registered on the default EventBus around each test and counts
 * ReadGroupType events, so tests can wait for the filter answers as well as for list rows. Popups
 * are found as the latest one the application has shown, and their rows are tapped by name as
 * ReadGroupSimple items. The last test uses holdAnswer on the types request so that its answer
 * arrives only after a second screen has opened.
 */
package com.obvira.control.activity.channel;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.model.channel.ReadGroupSimple;
import com.obvira.model.channel.ReadGroupType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadGroupActivityTest extends AppTestSupport {

    /** Counts the filter lists (types and levels) that the backend's answers bring. */
    public static class FilterAnswers {
        /**
         * Read by the waitFor lambdas and incremented on the main thread, since EventBus delivers
         * onEventMainThread there.
         */
        public int count;

        /**
         * The greenrobot EventBus used here finds subscriber methods by their onEvent name prefix.
         * The MainThread suffix makes each ReadGroupType post reach this method on the main
         * thread.
         */
        public void onEventMainThread(ReadGroupType answer) {
            count++;
        }
    }

    /**
     * JUnit makes a new test object for each test method, so every test counts from 0 with its own
     * subscriber.
     */
    private final FilterAnswers answers = new FilterAnswers();

    @Before
    public void listen() {
        // Registered before each test so that the answers from opening the screen are counted.
        EventBus.getDefault().register(answers);
    }

    @After
    public void stopListening() {
        // Without this, the default bus would keep the subscribers of earlier tests.
        EventBus.getDefault().unregister(answers);
    }

    /** The 阅读小组 tile of the 频道 tab, tapped; the read group it opens, created. */
    private static ActivityController<ReadGroupActivity> openReadGroup() {
        MainActivity main = openTab(4).get();
        main.findViewById(R.id.rl_read).performClick();
        // The started intent is checked to target ReadGroupActivity before that screen is built
        // from it, because Robolectric does not launch it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ReadGroupActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ReadGroupActivity.class, intent).setup();
    }

    /** The rows of the list, without its header and footer views. */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The row at that position (after any headers), as the list binds it. */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** The texts of one view in each row of the list. */
    private static List<String> texts(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            out.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static PopupWindow shownPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Fails at once if the latest popup was dismissed or never shown.
        assertTrue(popup.isShowing());
        return popup;
    }

    private static ListView popupList(PopupWindow popup) {
        return (ListView) popup.getContentView().findViewById(R.id.listview);
    }

    /** Taps the popup's row with that name. */
    private static void pick(PopupWindow popup, String name) {
        ListView list = popupList(popup);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each popup item is cast to ReadGroupSimple, so any other item type would throw here.
            if (name.equals(((ReadGroupSimple) list.getAdapter().getItem(i)).getName())) {
                // Taps the row with the id equal to its position, as the other list helpers do.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // A name that no row shows fails the test instead of silently tapping nothing.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void filtersByTypeAndLevelAndOpensAnArticle() throws Exception {
        final ReadGroupActivity group = openReadGroup().get();
        assertEquals("悦读小组", ((TextView) group.findViewById(R.id.baseactivity_text)).getText().toString());
        final ListView list = (ListView) group.findViewById(R.id.readgroup_list_view);
        // Waits both for rows and for exactly one filter answer, so the popups opened next already
        // have the server's lists.
        waitFor(() -> rows(list) > 0 && answers.count == 1);
        // With no filter set, all eight seeded books are listed in this order.
        assertEquals(Arrays.asList("《夏洛的网》", "《小王子》", "《汤姆·索亚历险记》", "《动物农场》",
                "《杀死一只知更鸟》", "《了不起的盖茨比》", "《留学指南》", "《英国留学指南》"), texts(list, R.id.text_title));

        // The type tab: 全选 and the server's types; picking one reloads the list with its books.
        TextView typeTab = (TextView) group.findViewById(R.id.readgroup_readtype);
        group.findViewById(R.id.readgroup_readtype_readtypelayout).performClick();
        PopupWindow popup = shownPopup();
        // While the type popup is open the tab text takes this color; after a pick it goes back to
        // the one checked below.
        assertEquals(Color.parseColor("#FFD759"), typeTab.getCurrentTextColor());
        assertEquals(Arrays.asList("全选", "小学", "初中", "高中"), texts(popupList(popup), R.id.tvtitle));
        pick(popup, "初中");
        assertFalse(popup.isShowing());
        assertEquals(Color.parseColor("#58564D"), typeTab.getCurrentTextColor());
        assertEquals("初中", typeTab.getText().toString());
        // Picking 初中 reloads the list; 2 rows are the books of that type.
        waitFor(() -> rows(list) == 2);
        assertEquals(Arrays.asList("《汤姆·索亚历险记》", "《动物农场》"), texts(list, R.id.text_title));

        // The level tab likewise, keeping the type.
        group.findViewById(R.id.readgroup_readtype_levellayout).performClick();
        popup = shownPopup();
        assertEquals(Arrays.asList("全选", "Lv.1  入门", "Lv.2  初级", "Lv.3  中级", "Lv.4  高级", "Lv.5  挑战"),
                texts(popupList(popup), R.id.tvtitle));
        pick(popup, "Lv.2  初级");
        assertEquals("Lv.2  初级", ((TextView) group.findViewById(R.id.readgroup_leveltext)).getText().toString());
        // The level is applied together with the kept type 初中, which leaves 1 book.
        waitFor(() -> rows(list) == 1);
        assertEquals(Arrays.asList("《汤姆·索亚历险记》"), texts(list, R.id.text_title));

        // Tapping the row opens the article.
        row(list, 0).performClick();
        Intent article = shadowOf(group).getNextStartedActivity();
        assertEquals(ArtcleWebViewActivity.class.getName(), article.getComponent().getClassName());
        // The opened article carries the row's book id in the eid extra.
        assertEquals("book03", article.getStringExtra("eid"));
    }

    @Test
    public void aLevelAloneFiltersEveryTypeAndEachListKeepsItsCheckedRow() throws Exception {
        ReadGroupActivity group = openReadGroup().get();
        final ListView list = (ListView) group.findViewById(R.id.readgroup_list_view);
        // Waits for the full list of 8 and the single filter answer before the level popup is
        // used.
        waitFor(() -> rows(list) == 8 && answers.count == 1);

        group.findViewById(R.id.readgroup_readtype_levellayout).performClick();
        pick(shownPopup(), "Lv.2  初级");
        // A level with the type still at 全选 filters across every type, which gives 3 books.
        waitFor(() -> rows(list) == 3);
        assertEquals(Arrays.asList("《小王子》", "《汤姆·索亚历险记》", "《留学指南》"), texts(list, R.id.text_title));

        // Reopened, the level list checks Lv.2 and the type list still checks 全选.
        group.findViewById(R.id.readgroup_readtype_levellayout).performClick();
        // checked fails if more than one row shows its check mark, and returns the single checked
        // name.
        assertEquals("Lv.2  初级", checked(popupList(shownPopup())));
        // The top bar is tapped between the two popups, and shownPopup then reads whichever popup
        // was shown last, here the type popup.
        group.findViewById(R.id.base_top_relativelayout).performClick();
        group.findViewById(R.id.readgroup_readtype_readtypelayout).performClick();
        assertEquals("全选", checked(popupList(shownPopup())));
        group.findViewById(R.id.base_top_relativelayout).performClick();

        // Both at 全选: the whole read group again.
        group.findViewById(R.id.readgroup_readtype_levellayout).performClick();
        pick(shownPopup(), "全选");
        // With both lists at 全选 the list returns to all 8 books.
        waitFor(() -> rows(list) == 8);
    }

    /**
     * Closing the screen unregisters its popup from EventBus: the next screen's answer no longer
     * adds rows to the closed popup, and the new popup lists each type once.
     */
    @Test
    public void aClosedReadGroupsPopupNoLongerTakesTheTypes() throws Exception {
        ActivityController<ReadGroupActivity> first = openReadGroup();
        waitFor(() -> answers.count == 1);
        first.get().findViewById(R.id.readgroup_readtype_readtypelayout).performClick();
        ListView firstTypes = popupList(shownPopup());
        // Four rows are 全选 plus the three types from the single answer received.
        assertEquals(4, firstTypes.getAdapter().getCount());
        first.get().findViewById(R.id.baseactivity_back).performClick();
        assertTrue(first.get().isFinishing());
        // Drives the closed screen through pause, stop and destroy, so any teardown it does in
        // those callbacks has run.
        first.pause().stop().destroy();

        ActivityController<ReadGroupActivity> second = openReadGroup();
        // A second answer arrives for the new screen; the first popup's list must still hold 4
        // rows.
        waitFor(() -> answers.count == 2);
        assertEquals(4, firstTypes.getAdapter().getCount());
        second.get().findViewById(R.id.readgroup_readtype_readtypelayout).performClick();
        // Each type appears once in the new popup, with no rows added a second time.
        assertEquals(Arrays.asList("全选", "小学", "初中", "高中"), texts(popupList(shownPopup()), R.id.tvtitle));
    }

    /**
     * The first screen is closed while its types are still on the way; the answer reaches the
     * second popup, which must list each type once.
     */
    @Test
    public void reopenedBeforeTheTypesArriveThePopupListsEachTypeOnce() throws Exception {
        // The latch from holdAnswer keeps the types answer back until it is counted down at the
        // line below, after the second screen exists.
        CountDownLatch answer = holdAnswer("/api/articles/books/query_items");
        ActivityController<ReadGroupActivity> first = openReadGroup();
        first.get().findViewById(R.id.baseactivity_back).performClick();
        first.pause().stop().destroy();
        ActivityController<ReadGroupActivity> second = openReadGroup();
        answer.countDown();
        // Waits for two ReadGroupType events, one for each screen that was opened.
        waitFor(() -> answers.count == 2);

        second.get().findViewById(R.id.readgroup_readtype_readtypelayout).performClick();
        assertEquals(Arrays.asList("全选", "小学", "初中", "高中"), texts(popupList(shownPopup()), R.id.tvtitle));
    }

    /** The name of the row the popup list shows checked. */
    private static String checked(ListView popupList) {
        // Returns null when no row shows its check mark.
        String name = null;
        for (int i = 0; i < popupList.getAdapter().getCount(); i++) {
            View row = popupList.getAdapter().getView(i, null, popupList);
            if (row.findViewById(R.id.iamgescheck).getVisibility() == View.VISIBLE) {
                // A second checked row fails here, since name is already set by then.
                assertEquals(null, name);
                name = ((TextView) row.findViewById(R.id.tvtitle)).getText().toString();
            }
        }
        return name;
    }
}
