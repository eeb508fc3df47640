package com.obvira.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obvira.tool.utils.JPushUtils;

/**
 * A tap on a push notification: the push service broadcasts it with the message's extra, a JSON
 * {type, id} that names the screen to open.
 */
public class JPushReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            JPushUtils.initJPushData(context, intent.getStringExtra(EXTRA_EXTRA));
        }
    }
}
