/*
 * Loads one page of a user's followers over HTTP GET into the inherited paged list model. The
 * constructor sets a page size of 10 and keeps the listener. Each doRequestData call builds a new
 * HttpUtils and turns off GET caching. It then sets the JSON and bearer-token headers itself and
 * sends the request. The callback stores the parsed page and total and then calls onSuccess, or
 * marks the request failed and then calls onFail.
 */
package com.obvira.widget.cube;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.self.SelfFanBean;
import com.obvira.model.self.SelfFanData;
import com.obvira.tool.utils.JsonUtils;

/**
 * Description: 关注列表粉丝
 */

public class FanDataModel extends PagedListDataModel<SelfFanData> {

    public FanDataModel(OnPushDataListener pushDataListener) {
        listpageInfo = new ListPageInof<>();
        listpageInfo.setPageCount(10);
        this.pushDataListener = pushDataListener;
    }

    @Override
    protected void doRequestData() {

        HttpUtils httpUtils = new HttpUtils();

        // sHttpCache is static, so this turns off GET caching for every HttpUtils instance, not
        // only this one; a repeated page URL is fetched again instead of being served from the
        // cache.
        HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
        RequestParams rp = new RequestParams();
        rp.addHeader("Content-type", "application/json;charset=UTF-8");
        // The token is read each time a page is requested, so a token that changes after
        // construction is used from the next page onward.
        rp.addHeader("Authorization", "Bearer " + HttpContants.TOKEN);
        // The base URL must already end in ? or &, because page=N&size=10 is appended with no
        // separator.
        String url = getRequestUrl() + "page=" + getListPageInfo().getPageNumber() + "&size=" + getListPageInfo().getPageCount();
        httpUtils.send(HttpRequest.HttpMethod.GET,
                url,
                rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String jsonString = responseInfo.result;
                        SelfFanBean amachatdetail = JsonUtils.fromJsonToEntity(jsonString, SelfFanBean.class);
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

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        setRequestFail();
                        pushDataListener.onFail();
                    }

                });

    }
}
