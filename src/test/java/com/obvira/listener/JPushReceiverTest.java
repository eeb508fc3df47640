/*
 * Simulates a tap on a push notification by broadcasting the push SDK's notification-opened
 * intent, with a JSON extra that names a question with id q1. It then expects the app to open
 * AnswerDetailActivity for that question, passing the id and a fixed title.
 */
package com.obvira.listener;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obvira.control.activity.answer.AnswerDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @Test
    public void tappingAPushNotificationOpensTheScreenItsMessageNames() {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory(app.getPackageName())
                .putExtra("cn.jpush.android.EXTRA", "{\"type\":\"question\",\"id\":\"q1\"}");
        // The receiver's code runs only when the main looper is idled on the next line.
        app.sendBroadcast(tap);
        // Broadcasts are delivered through the main looper; without idling it, no activity would
        // have started and opened would be null.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AnswerDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The message's "id" reaches the screen under the extra key "eid".
        assertEquals("q1", opened.getStringExtra("eid"));
        assertEquals("问答详情", opened.getStringExtra("title"));
    }
}
