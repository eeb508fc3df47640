/*
 * Loads HotActivitiesData items page by page with an HTTP GET and passes them to the paging base
 * class. Construction sets a page size of ten and keeps the listener. Each doRequestData call
 * reads the current page number and size and sends the request. On reply it either stores the
 * parsed list with its total count or marks the request failed, and notifies the listener
 * afterwards either way.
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
import com.obvira.model.activities.ActivitiesChosen;
import com.obvira.model.activities.ActivitiesChosen.HotActivitiesData;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

public class WellChosenDataModel extends PagedListDataModel<HotActivitiesData>{

    public WellChosenDataModel(OnPushDataListener pushDataListener) {
        listpageInfo = new ListPageInof<HotActivitiesData>();
        listpageInfo.setPageCount(10);
        this.pushDataListener = pushDataListener;
    }

    @Override
    protected void doRequestData() {
        // A new HttpUtils instance is made for each request, rather than taken from
        // HttpRequest.getHttpUtils() as ActivitesDataModel does.
        HttpUtils utils = new HttpUtils();
        RequestParams params = HttpRequest.getGetParamsWithToken();
        // The paging query is joined on without a ? or &, so the base URL must supply it; page 1
        // with size 10 yields page=1&size=10.
        String url = getRequestUrl()+"page="+getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();
        utils.send(HttpMethod.GET,url, params, new RequestCallBack<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                ActivitiesChosen detail = JsonUtils.fromJsonToEntity(jsonString, ActivitiesChosen.class);
                if(detail != null){
                    setRequestResult(detail.data, detail.totalItems);
                    pushDataListener.onSuccess();
                }else{
                    // A null parse is logged and handled as a failed request.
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
