package com.obvira.tool.utils;

import android.content.Context;
import android.view.View;

import com.obvira.R;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.control.interfaces.OnPushWithDataListener;

/**
 * 关注按钮: the icon shows the watch state and the view's tag holds the state that the next click
 * requests (as ActivitiesDetailActivity.isCollection does for collecting).
 */
public class ViewUtils {

    public static void isAttention(boolean isAttention, View view) {
        view.setBackgroundResource(isAttention ? R.drawable.guanzhu : R.drawable.guanzhu_no);
        view.setTag(!isAttention);
    }

    /**
     * PUTs the url, which asks for the watch state attention, and shows that state at once.
     */
    public static void updateAtttion(final Context context, final View view, String url, final boolean attention) {
        isAttention(attention, view);
        HttpRequest.requestAttention(url, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFail(String failResult) {
                isAttention(!attention, view);
                ToastUtils.show(context, "网络请求发生错误!");
            }
        });
    }
}
