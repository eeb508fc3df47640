/*
 * Loads Coffe items in pages over HTTP GET and hands each page to the paging base class. The
 * constructor builds page state sized at ten and stores the listener. doRequestData combines the
 * request URL with the current page number and size, then sends it with token parameters. The
 * reply is parsed as a CoffeList whose list and total count go to setRequestResult, or the request
 * is marked failed, and the listener is notified afterwards.
 */
package com.obvira.widget.cube.common;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.coffe.Coffe;
import com.obvira.model.coffe.CoffeList;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

/**
 * 咖啡数据列表
 *
 */
public class CoffeDataModel extends PagedListDataModel<Coffe>{

    public CoffeDataModel(OnPushDataListener pushDataListener) {
        listpageInfo = new ListPageInof<Coffe>();
        listpageInfo.setPageCount(10);
        // Callbacks call this listener without checking it, so it must be set to a non-null value.
        this.pushDataListener = pushDataListener;
    }

    @Override
    protected void doRequestData() {
        HttpUtils utils = HttpRequest.getHttpUtils();
        RequestParams parmas= HttpRequest.getGetParamsWithToken();
        // Nothing separates the base URL from page=, so getRequestUrl() must end with one; page 2
        // yields page=2&size=10.
        String url = getRequestUrl()+"page="+getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();
        utils.send(HttpMethod.GET,url, parmas, new RequestCallBack<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                CoffeList detail = JsonUtils.fromJsonToEntity(jsonString, CoffeList.class);
                if(detail != null){
                    // The result is stored first so the listener's onSuccess can read the new
                    // page.
                    setRequestResult(detail.getData(), detail.getTotalItems());
                    pushDataListener.onSuccess();
                }else{
                    // If parsing yields null, a log is written and the request is treated as failed.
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
