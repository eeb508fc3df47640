/*
 * Fetches activity entries one page at a time over HTTP GET and feeds them to the paging base
 * class. The constructor fixes the page size and keeps the listener. doRequestData builds the
 * query from the current page state. Its callback then either hands the parsed list and total
 * count to setRequestResult or marks the request failed, and in both cases notifies the listener
 * afterwards.
 */
package com.obvira.widget.cube.activities;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.activities.Activities;
import com.obvira.model.activities.Activities.ActivityData;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

/**
 * 活动数据列表
 *
 */
public class ActivitesDataModel extends PagedListDataModel<ActivityData>{

    /**
     * The listener is invoked on every outcome without a null check, so it must not be null.
     */
    public ActivitesDataModel(OnPushDataListener pushDataListener) {
        listpageInfo = new ListPageInof<ActivityData>();
        listpageInfo.setPageCount(10);
        this.pushDataListener = pushDataListener;
    }

    @Override
    protected void doRequestData() {
        HttpUtils utils = HttpRequest.getHttpUtils();
        RequestParams parmas= HttpRequest.getGetParamsWithToken();
        // No separator is inserted before page=, so getRequestUrl() must already end in one; page
        // 3 with size 10 gives ...page=3&size=10.
        String url = getRequestUrl()+"page="+getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();
        utils.send(HttpMethod.GET,url, parmas, new RequestCallBack<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                Activities detail = JsonUtils.fromJsonToEntity(jsonString, Activities.class);
                if(detail != null){
                    // Storing the result before notifying lets the listener read the new page from
                    // the model.
                    setRequestResult(detail.data, detail.totalItems);
                    pushDataListener.onSuccess();
                }else{
                    // On a null parse, the model is marked failed and the listener is told.
                    Log.i("jsondetail", "json 解析出错");
                    setRequestFail();
                    pushDataListener.onFail();
                }
            }
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                setRequestFail();
                pushDataListener.onFail();
            }
        });
    }

}
