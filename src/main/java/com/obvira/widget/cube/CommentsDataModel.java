/*
 * Loads one page of activity comments over HTTP GET into the inherited paged list model. The
 * constructor sets a page size of 10 and keeps the listener. doRequestData sends the request using
 * the shared HttpUtils and params that carry the token. The callback either hands the parsed rows
 * and total to setRequestResult and then calls onSuccess, or calls setRequestFail and then onFail.
 */
package com.obvira.widget.cube;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.comment.ActivitiesComment;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.httpservice.HttpRequest;

public class CommentsDataModel extends PagedListDataModel<ActivitiesComment.CommentData> {

    public CommentsDataModel(OnPushDataListener pushDataListener) {
        listpageInfo = new ListPageInof<>();
        listpageInfo.setPageCount(10);
        this.pushDataListener = pushDataListener;
    }

    @Override
    protected void doRequestData() {
        // Reuses the instance from HttpRequest rather than constructing a new HttpUtils per
        // request, as the other list models here do.
        HttpUtils httpUtils = HttpRequest.getHttpUtils();
        RequestParams rp = HttpRequest.getGetParamsWithToken();
        // No separator is added, so the base from getRequestUrl must already end in ? or &; page 2
        // with size 10 appends page=2&size=10.
        String url = getRequestUrl() + "page=" + getListPageInfo().getPageNumber() + "&size=" + getListPageInfo().getPageCount();
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
                url,
                rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String jsonString = responseInfo.result;
                        ActivitiesComment amachatdetail = JsonUtils.fromJsonToEntity(jsonString, ActivitiesComment.class);
                        if (amachatdetail != null) {
                            setRequestResult(amachatdetail.data, amachatdetail.totalItems);
                            pushDataListener.onSuccess();
                        } else {
                            // A null parse is logged and counts as a failed request.
                            Log.i("jsondetail", "json 解析出错");
                            setRequestFail();
                            pushDataListener.onFail();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Network or HTTP errors take the same path as a failed parse, so the
                        // listener gets a single onFail for either case.
                        setRequestFail();
                        pushDataListener.onFail();
                    }

                });

    }
}
