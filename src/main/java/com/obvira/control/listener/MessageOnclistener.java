/*
 * Handles a tap on one message entry. An unread message is first marked read on the server through
 * SelfRequest. Only a reply with code 200 then opens the target screen, flags the message as read,
 * hides the given view and broadcasts a count change of -1 on "message_size". A message already
 * read opens its target at once. Intents picks the target from messageType and, for type 3, from
 * the entity's string type.
 */
package com.obvira.control.listener;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Toast;

import com.obvira.control.activity.ama.AMAChatDetailActivity;
import com.obvira.control.activity.ama.AMAUserInfoDetailActivity;
import com.obvira.control.activity.answer.AnswerDetailActivity;
import com.obvira.control.activity.channel.ShareDetailActivity;
import com.obvira.control.activity.common.DynamicActivity;
import com.obvira.control.activity.music.MusicDetailActivity;
import com.obvira.control.activity.self.SelfSubjectDetailActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.message.Messages;
import com.obvira.widget.httpservice.SelfRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageOnclistener implements View.OnClickListener   {

	/**
	 * Shared with the caller. isRead is set to 1 after a successful mark, so a later tap skips the
	 * server round trip.
	 */
	private Messages.MessagesData data;
	private Context context;
	private View view;

	public MessageOnclistener(Messages.MessagesData data, Context context, View view) {
		this.data = data;
		this.context = context;
		this.view = view;
	}

	@Override
	public void onClick(View v) {

		// Any value other than 1 counts as unread; for example, 0 starts the request.
		if (data.isRead != 1) {
			RequestReadStatus();
		} else {
			Intents();
		}
	}

	private void RequestReadStatus() {

		// On failure a toast is shown and nothing opens. On a non-200 code or unparsable JSON,
		// nothing happens except a printed stack trace.
		SelfRequest.requestUnreadMessageStatus(data.id, new OnPushWithDataListener() {
			@Override
			public void onSuccess(String pathResult) {
				try {
					JSONObject object = new JSONObject(pathResult);
					int code = object.getInt("code");
					if (200 == code) {
						Intents();
						data.isRead = 1;
						view.setVisibility(View.GONE);
						// Sends a delta of -1 under "number" to local receivers, so whoever shows
						// the unread total can decrement it.
						Intent intent = new Intent("message_size");
						intent.putExtra("number", -1);
						LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String failResult) {
				Toast.makeText(context, "网络出现问题", Toast.LENGTH_LONG).show();
			}
		});
	}

	private void Intents() {
		// Types 1 and 5 only show a toast. Types 2, 3 and 4 start an activity. Any other type does
		// nothing.
		switch (data.messageType) {
			case 1:
				Toast.makeText(context, "暂时不支持点赞功能！", Toast.LENGTH_LONG).show();
				break;
			case 2:
				Intent intent = new Intent(context, DynamicActivity.class);
				intent.putExtra("uid", data.interactUser.uid);
				intent.putExtra("path", HttpContants.SELFSHARE);
				context.startActivity(intent);
				break;
			case 5:
				Toast.makeText(context, "原生暂时不支持此类消息", Toast.LENGTH_LONG).show();
				break;
			case 4:
				if (data.messageEntity == null) {
					return;
				}
				Intent intentsubject = new Intent(context, SelfSubjectDetailActivity.class);
				intentsubject.putExtra("title", "详情");
				intentsubject.putExtra("eid", data.messageEntity.messageId);
				context.startActivity(intentsubject);
				break;
			case 3:
				// A type 3 message without an entity is ignored silently.
				if (data.messageEntity == null) {
					return;
				}
				// The string match is case-sensitive, so "VIDEO" must arrive in upper case.
				// Unlisted strings open nothing.
				switch (data.messageEntity.messageType){
					case "post_dynamics":
						Intent intentshare = new Intent(context, ShareDetailActivity.class);
						intentshare.putExtra("ShareEid", data.messageEntity.messageId);
						context.startActivity(intentshare);
						break;
					case "post_question":
						Intent intentanswer=new Intent(context, AnswerDetailActivity.class);
						intentanswer.putExtra("title", "问答详情");
						intentanswer.putExtra("uid",data.messageEntity.messageUserId);
						intentanswer.putExtra("eid",data.messageEntity.messageId);
						context.startActivity(intentanswer);
						break;
					case "ama_topic":
						Intent intentama=new Intent(context,AMAUserInfoDetailActivity.class);
						// This screen gets the message's user id under the "eid" key, not "uid".
						intentama.putExtra("eid",data.messageEntity.messageUserId);
						intentama.putExtra("title","随心问");
						context.startActivity(intentama);
						break;
					case "VIDEO":
						Intent intent1 = new Intent(context, MusicDetailActivity.class);
						intent1.putExtra("MVideoID", data.messageEntity.messageId);
						context.startActivity(intent1);
						break;
					case "post_ama_question":
						Intent amaintent = new Intent(context, AMAChatDetailActivity.class);
						amaintent.putExtra("uid", data.messageEntity.messageUserId);
						amaintent.putExtra("eid", data.messageEntity.messageId);
						amaintent.putExtra("title", "评论");
						context.startActivity(amaintent);
						break;
				}
				break;
		}
	}
}
