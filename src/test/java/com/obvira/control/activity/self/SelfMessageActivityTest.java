/*
 * Follows the unread-message count as messages are read. unread reads the count kept on the
 * application object, and dotShown says whether the main screen's unread dot is visible. listWith
 * finds whichever tab's list starts with a given message id once that list has loaded. The test
 * reads messages from both tabs in turn, checks where each one leads, and checks that the count
 * and the dot drop to zero. It then shows that an incoming IM message raises the count again.
 */
package com.obvira.control.activity.self;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.obvira.AppTestSupport;
import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.channel.ShareDetailActivity;
import com.obvira.control.activity.common.DynamicActivity;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.fragment.SelfFragmentTest;
import com.obvira.listener.RongyunListener;
import com.obvira.model.message.Messages;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.model.Message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfMessageActivityTest extends AppTestSupport {

    private static int unread() {
        return BaseProApplication.getInstance().totalNoReadMessageSize;
    }

    private static boolean dotShown(MainActivity main) {
        return main.findViewById(R.id.show_noread_message).getVisibility() == View.VISIBLE;
    }

    /** The list of the tab that holds the message with that id, once it has loaded. */
    private static ListView listWith(SelfMessageActivity messages, String id) throws Exception {
        ViewPager pager = (ViewPager) messages.findViewById(R.id.viewpager);
        // A one-element array lets the lambda store the list it finds, since a lambda may only
        // capture effectively final locals.
        ListView[] found = new ListView[1];
        waitFor(() -> {
            // All of the pager's children are searched because which tab's page is attached and
            // loaded is not fixed. If several match, the last one wins.
            for (int i = 0; i < pager.getChildCount(); i++) {
                ListView list = (ListView) pager.getChildAt(i).findViewById(R.id.refresh_list_view);
                // The item type is checked before the cast, since a page may still be empty or
                // show other items.
                if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0
                        && list.getAdapter().getItem(0) instanceof Messages.MessagesData
                        && id.equals(((Messages.MessagesData) list.getAdapter().getItem(0)).id)) {
                    found[0] = list;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void tappingAnUnreadMessageMarksItReadOpensItsTargetAndLowersTheCount() throws Exception {
        MainActivity main = SelfFragmentTest.signedInSelfTab();
        waitFor(() -> dotShown(main));
        assertEquals(2, unread());
        main.findViewById(R.id.rl_message).performClick();
        SelfMessageActivity messages = next(main, SelfMessageActivity.class);

        ListView news = listWith(messages, "msg1");
        // This is a freshly built row for the unread message msg1, which shows the unread point.
        View followed = news.getAdapter().getView(0, null, news);
        assertEquals(View.VISIBLE, followed.findViewById(R.id.unread_point).getVisibility());
        followed.performClick();
        waitFor(() -> unread() == 1);
        assertEquals(View.GONE, followed.findViewById(R.id.unread_point).getVisibility());
        // Reading msg1 opens the dynamic screen of user u002.
        assertEquals("u002", next(messages, DynamicActivity.class).getIntent().getStringExtra("uid"));
        // The server counts it read: the main screen made again counts 1.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).create();
        waitFor(() -> unread() == 1);
        again.destroy();

        // A read message opens at once and leaves the count.
        news.getAdapter().getView(1, null, news).performClick();
        assertEquals("暂时不支持点赞功能！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, unread());
        assertEquals(true, dotShown(main));

        ((FixedIndicatorView) messages.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        ListView notices = listWith(messages, "msg3");
        notices.getAdapter().getView(0, null, notices).performClick();
        waitFor(() -> unread() == 0);
        // The notice opens the share detail for share01 and takes the count to 0, which hides the
        // dot.
        Intent share = shadowOf(messages).getNextStartedActivity();
        assertEquals(ShareDetailActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("share01", share.getStringExtra("ShareEid"));
        assertEquals(false, dotShown(main));

        // An IM message counts as unread too.
        new RongyunListener().onReceived(new Message(), 0);
        waitFor(() -> unread() == 1 && dotShown(main));
    }
}
