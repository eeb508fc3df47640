/*
 * Loads AllStarDatA items five per page with HTTP GET and gives each page to the paging base
 * class. The constructor sets the smaller page size and keeps the listener. doRequestData switches
 * off the xUtils GET cache before sending the paged request with token parameters. The reply is
 * parsed as AllStarAnchor, whose list and total go to setRequestResult, or the request is marked
 * failed, before the listener is told.
 */
package com.obvira.widget.cube.music;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.music.AllStarAnchor;
import com.obvira.model.music.AllStarAnchor.AllStarDatA;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;

/**
 * 音乐达人列表
 */
public class StarListModel extends PagedListDataModel<AllStarDatA> {


    public StarListModel(OnPushDataListener pushDataListener) {
        listpageInfo = new ListPageInof<AllStarDatA>();
        // Five items per page, half the size of the other list models here; page 2 asks for
        // page=2&size=5.
        listpageInfo.setPageCount(5);
        this.pushDataListener = pushDataListener;
    }

    @Override
    protected void doRequestData() {
        HttpUtils utils = new HttpUtils();
        // sHttpCache is a static field, so turning off GET caching here affects every HttpUtils
        // instance, not only this one.
        HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
        // The app's HttpRequest is written out in full because the imported HttpRequest is the
        // xUtils class holding HttpMethod.
        RequestParams params = com.obvira.widget.httpservice.HttpRequest.getGetParamsWithToken();
        // The paged query is appended with no separator, so getRequestUrl() must end in ? or &.
        String url = getRequestUrl()+"page="+getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();;
        utils.send(HttpRequest.HttpMethod.GET,url, params, new RequestCallBack<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                AllStarAnchor detail = JsonUtils.fromJsonToEntity(jsonString, AllStarAnchor.class);
                if(detail != null){
                    setRequestResult(detail.getData(), detail.getTotalItems());
                    pushDataListener.onSuccess();
                }else{
                    // A null parse is logged and counts as a failed request.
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
