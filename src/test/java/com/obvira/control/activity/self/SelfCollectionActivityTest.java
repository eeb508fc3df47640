package com.obvira.control.activity.self;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.obvira.control.activity.self.SelfSubjectActivityTest.page;
import static com.obvira.control.activity.self.SelfSubjectActivityTest.rows;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SelfCollectionActivityTest extends AppTestSupport {

    private static ListView tab(FragmentActivity screen, int index) throws Exception {
        return page(screen.getWindow().getDecorView(), screen.getSupportFragmentManager(), R.id.tabmain_indicator, R.id.viewpager, index);
    }

    @Test
    public void myCollectionsAndMyQuestionsListWhatTheUserKeptWatchedAndAsked() throws Exception {
        MainActivity main = SelfSubjectActivityTest.signedInSelfTab();
        main.findViewById(R.id.rl_collect).performClick();
        SelfCollectionActivity collections = next(main, SelfCollectionActivity.class);
        int[] collected = {1, 1, 1};
        for (int i = 0; i < collected.length; i++) {
            assertEquals(collected[i], rows(tab(collections, i)));
        }
        main.findViewById(R.id.ask_self).performClick();
        SelfAskAnswerActivity questions = next(main, SelfAskAnswerActivity.class);
        assertEquals(1, rows(tab(questions, 0)));
        assertEquals(1, rows(tab(questions, 1)));
    }
}
