package com.obvira.tool.utils;

import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.widget.httpservice.HttpRequest;

/**
 * Requests that the lists send and whose answer they don't read.
 */
public class XutilsUtils {

    /**
     * 关注/取消关注 a user: the new state is sent after the user's id, as the follow icon shows it.
     */
    public static void attention_put(String eid, boolean isAttention) {
        String url = StringUtils.GetRequestUrl(HttpContants.SELFATTENTION + eid + "/watcher/" + isAttention);
        HttpRequest.requestAttention(url, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String failResult) {
            }
        });
    }
}
