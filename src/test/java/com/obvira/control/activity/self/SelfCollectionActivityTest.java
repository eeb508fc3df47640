/*
 * Checks the 我的 tab's collections and questions screens tab by tab, and gives other tests two
 * helpers for that. tab turns a screen's main indicator and pager into the loaded ListView of one
 * page through SelfSubjectActivityTest.page. firstRow builds that list's first row afresh and
 * gathers every text in it. The test signs in, opens each screen from the main activity, and
 * checks one seeded entry on each tab.
 */
package com.obvira.control.activity.self;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obvira.control.activity.self.SelfSubjectActivityTest.page;
import static com.obvira.control.activity.self.SelfSubjectActivityTest.rows;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelfCollectionActivityTest extends AppTestSupport {

    /**
     * Both screens use the same ids for their tab indicator and pager, and index counts pages from
     * 0.
     */
    public static ListView tab(FragmentActivity screen, int index) throws Exception {
        return page(screen.getWindow().getDecorView(), screen.getSupportFragmentManager(), R.id.tabmain_indicator, R.id.viewpager, index);
    }

    /** Every text that the list's first row shows. */
    public static List<String> firstRow(ListView list) {
        List<String> out = new ArrayList<>();
        // A null convert view makes the adapter inflate a new row, so the texts come from position
        // 0's data and not from a view already on screen.
        collect(list.getAdapter().getView(0, null, list), out);
        return out;
    }

    /**
     * The walk is depth first, so the texts come out in layout order. Any TextView subclass
     * counts, and a view that is neither a TextView nor a ViewGroup adds nothing.
     */
    private static void collect(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void myCollectionsAndMyQuestionsListWhatTheUserKeptWatchedAndAsked() throws Exception {
        MainActivity main = SelfSubjectActivityTest.signedInSelfTab();
        main.findViewById(R.id.rl_collect).performClick();
        SelfCollectionActivity collections = next(main, SelfCollectionActivity.class);
        String[] collected = {"伦敦艺术院校开放日", "英国本科申请时间线", "《小王子》"};
        // Tab i of the collections screen must hold exactly one row, and that row must show
        // collected[i].
        for (int i = 0; i < collected.length; i++) {
            ListView list = tab(collections, i);
            assertEquals(1, rows(list));
            assertTrue(firstRow(list).toString(), firstRow(list).contains(collected[i]));
        }
        // The questions screen's two tabs are checked only for their first row's text, not for
        // their row count.
        main.findViewById(R.id.ask_self).performClick();
        SelfAskAnswerActivity questions = next(main, SelfAskAnswerActivity.class);
        assertTrue(firstRow(tab(questions, 0)).contains("英国硕士一年制值得读吗？"));
        assertTrue(firstRow(tab(questions, 1)).contains("托福多少分可以申请美高？"));
    }
}
