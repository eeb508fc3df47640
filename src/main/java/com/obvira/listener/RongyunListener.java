/*
 * Turns each incoming RongIM message into a local broadcast named "message_size" carrying number
 * 1, so in-process receivers can raise a count one step per message.
 */
package com.obvira.listener;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.obvira.application.BaseProApplication;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class RongyunListener implements RongIMClient.OnReceiveMessageListener{
    LocalBroadcastManager manager;
    public RongyunListener(){
         // Uses the application context, so the manager is not tied to any one screen.
         manager = LocalBroadcastManager.getInstance(BaseProApplication.getContext());
    }
    @Override
    public boolean onReceived(Message message, int left) {
        sendBroCastToAddMessageSize();
        return false;
    }
    private void sendBroCastToAddMessageSize(){
        Intent intent = new Intent("message_size");
        intent.putExtra("number", 1);
        manager.sendBroadcast(intent);
    }
}
