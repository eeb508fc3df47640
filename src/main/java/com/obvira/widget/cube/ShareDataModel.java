/*
 * Loads one page of ShareBean.ShareData rows over HTTP GET into the inherited paged list model.
 * The constructor sets a page size of 10 and keeps the listener. doRequestData makes a new
 * HttpUtils, turns off GET caching, takes token params from the app's HttpRequest helper and sends
 * the request. The callback stores the page and total and then calls onSuccess, or marks the
 * request failed and then calls onFail.
 */
package com.obvira.widget.cube;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.channel.ShareBean;
import com.obvira.tool.utils.JsonUtils;

/**
 * Description: 晒课模型
 */
public class ShareDataModel extends PagedListDataModel<ShareBean.ShareData> {

    public ShareDataModel(OnPushDataListener pushDataListener) {
        listpageInfo = new ListPageInof<>();
        listpageInfo.setPageCount(10);
        this.pushDataListener = pushDataListener;
    }

    @Override
    protected void doRequestData() {

        // The static cache switch below acts on every HttpUtils instance, so it also changes
        // caching for requests made by other models.
        HttpUtils httpUtils = new HttpUtils();

        //关闭GET请求缓存
        HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
        RequestParams rp = com.obvira.widget.httpservice.HttpRequest.getGetParamsWithToken();
        // The base URL must end in ? or &; page 1 with size 10 appends page=1&size=10.
        String url = getRequestUrl() + "page=" + getListPageInfo().getPageNumber() + "&size=" + getListPageInfo().getPageCount();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                url,
                rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String jsonString = responseInfo.result;
                        ShareBean amachatdetail = JsonUtils.fromJsonToEntity(jsonString, ShareBean.class);
                        if (amachatdetail != null) {
                            // Stored before the listener runs; a null parse is treated as a failure.
                            setRequestResult(amachatdetail.data, amachatdetail.totalItems);
                            pushDataListener.onSuccess();
                        } else {
                            Log.i("jsondetail", "json 解析出错");
                            setRequestFail();
                            pushDataListener.onFail();
                        }
                    }

                    // setRequestFail runs before onFail, the same as in the bad-JSON branch.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        setRequestFail();
                        pushDataListener.onFail();
                    }

                });
    }
}
