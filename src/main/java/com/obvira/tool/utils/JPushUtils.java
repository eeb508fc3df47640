/*
 * Turns the JSON payload of a tapped push notification into an activity launch. The payload is
 * parsed into a JPushReceiverMessage, its type selects the detail screen, and its id goes into
 * that screen's extra, sometimes with a fixed title. Null or empty payloads, a null parse result,
 * a missing type and unknown types start nothing.
 */
package com.obvira.tool.utils;

import android.content.Context;
import android.content.Intent;

import com.obvira.control.activity.activities.ActivitiesDetailActivity;
import com.obvira.control.activity.activities.SponsorDetailActivity;
import com.obvira.control.activity.ama.AMAUserInfoDetailActivity;
import com.obvira.control.activity.answer.AnswerDetailActivity;
import com.obvira.control.activity.channel.ArtcleWebViewActivity;
import com.obvira.control.activity.music.MusicDetailActivity;
import com.obvira.control.activity.teach.SubjectDetailActivity;
import com.obvira.model.jpush.JPushReceiverMessage;

/**
 * 推送Util工具
 *
 *
 */
public class JPushUtils {
    /**
     * 点击推送（跳转对应界面）
     *
     * @param messge
     */
    public static void initJPushData(Context context, String messge) {
        if(messge != null && !"".equals(messge)) {
            JPushReceiverMessage recivermessage = JsonUtils.fromJsonToEntity(messge, JPushReceiverMessage.class);
            // This return must come before the switch, because switching on a null String throws a
            // NullPointerException.
            if (recivermessage == null || recivermessage.getType() == null) {
                return;
            }
            Intent intent = null;
            // The extra key for the id differs by target: "eid" for most, "MVideoID" for video,
            // "organizer_id" for organize and "SubjectEid" for lesson. "article" and "articlebook"
            // open the same activity, and only articlebook adds a title.
            switch (recivermessage.getType()) {
                case "program":
                    intent = new Intent(context, ActivitiesDetailActivity.class);
                    intent.putExtra("title", "活动详情");//ACTIVITIES_TITLE
                    intent.putExtra("eid", recivermessage.getId());//EID
                    break;

                case "video":
                    intent = new Intent(context, MusicDetailActivity.class);
                    intent.putExtra("MVideoID", recivermessage.getId());
                    break;
                case "article":
                    intent = new Intent(context, ArtcleWebViewActivity.class);
                    intent.putExtra("eid", recivermessage.getId());
                    break;
                case "question":
                    intent = new Intent(context, AnswerDetailActivity.class);
                    intent.putExtra("title", "问答详情");//ACTIVITIES_TITLE
                    intent.putExtra("eid", recivermessage.getId());//EID
                    break;
                case "organize":
                    intent = new Intent(context, SponsorDetailActivity.class);
                    intent.putExtra("organizer_id", recivermessage.getId());
                    intent.putExtra("title", "主办方");//ASTITLE
                    break;
                case "ama":
                    intent = new Intent(context, AMAUserInfoDetailActivity.class);
                    intent.putExtra("eid", recivermessage.getId());//UID
                    intent.putExtra("title", "随心问");//USERNAME
                    break;
                case "lesson":
                    intent = new Intent(context, SubjectDetailActivity.class);
                    intent.putExtra("SubjectEid", recivermessage.getId());//SUBJECTEID
                    break;
                case "articlebook":
                    intent = new Intent(context, ArtcleWebViewActivity.class);
                    intent.putExtra("title", "阅读小组");//TITLE
                    intent.putExtra("eid", recivermessage.getId());//EID
                    break;
                default:
                    break;
            }
            if(intent != null){

                // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that
                // is not an Activity, such as a receiver or the application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }
}
