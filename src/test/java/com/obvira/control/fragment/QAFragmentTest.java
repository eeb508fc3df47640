/*
 * A Robolectric test covers the 问答 tab, opened through openQA from QATestSupport, first signed out
 * and then signed in. Signed out, the question card stays hidden, and the plan tile and search box
 * start their screens. Signed in, the user's newest question appears and opens its detail. The 随心问
 * part switches to the AMA host list, whose rows are read and clicked with the support helpers,
 * which offset past header rows.
 */
package com.obvira.control.fragment;

import android.view.View;
import android.widget.ListView;

import com.obvira.R;
import com.obvira.control.activity.ama.AMAUserInfoDetailActivity;
import com.obvira.control.activity.answer.AnswerDetailActivity;
import com.obvira.control.activity.answer.QuestionTypeListActivity;
import com.obvira.control.activity.answer.SearchQuestionActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.activity.share.PrepareShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QAFragmentTest extends QATestSupport {

    @Test
    public void theTabShowsMyNewestQuestionTheTilesTheSearchAndTheAMAHosts() throws Exception {
        // Signed out: no question card; the tiles and the search box open their screens.
        MainActivity main = openQA(false);
        assertEquals(View.GONE, main.findViewById(R.id.myQuestion_layout).getVisibility());
        main.findViewById(R.id.plan_layout).performClick();
        QuestionTypeListActivity plans = next(main, QuestionTypeListActivity.class);
        assertEquals("规划答疑", text(plans, R.id.baseactivity_text));
        main.findViewById(R.id.search_Layout).performClick();
        next(main, SearchQuestionActivity.class);

        // Signed in: my newest question, which opens its detail.
        final MainActivity mine = openQA(true);
        // openQA(true) has already signed in and reopened the tab, but the card appears only once
        // its data arrives, so the test waits for it.
        waitFor(() -> mine.findViewById(R.id.myQuestion_layout).getVisibility() == View.VISIBLE);
        assertEquals("托福多少分可以申请美高？", text(mine, R.id.show_me_question));
        // The reply count text ends in two spaces, and the assertion matches them exactly.
        assertEquals("0 条回复  ", text(mine, R.id.reply_size));
        mine.findViewById(R.id.newestqueston_Layout).performClick();
        assertEquals("qa_apply02", next(mine, AnswerDetailActivity.class).getIntent().getStringExtra("eid"));

        // 随心问: the AMA hosts, one opening its page, and the share.
        mine.findViewById(R.id.ama_tiltle).performClick();
        final ListView hosts = (ListView) mine.findViewById(R.id.youask_listview);
        waitFor(() -> rows(hosts) == 2);
        // Tapping the AMA title hides the question section qa_questionlayout while the host list
        // fills.
        assertEquals(View.GONE, mine.findViewById(R.id.qa_questionlayout).getVisibility());
        assertEquals("陈老师", text(row(hosts, 0), R.id.ama_userinfo_name));
        assertEquals("120", text(row(hosts, 0), R.id.ama_userinfo_asksharesize));
        // performItemClick hands the row view and position 1 to the list's item listener, and the
        // second host, ama02, must open AMAUserInfoDetailActivity with that eid.
        hosts.performItemClick(row(hosts, 1), 1, 0);
        assertEquals("ama02", next(mine, AMAUserInfoDetailActivity.class).getIntent().getStringExtra("eid"));
        mine.findViewById(R.id.ama_share).performClick();
        next(mine, PrepareShareActivity.class);
    }
}
