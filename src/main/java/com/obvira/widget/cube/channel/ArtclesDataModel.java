/*
 * Requests BrianData article items page by page and gives each page to the paging base class. The
 * constructor sets ten items per page and keeps the listener. doRequestData reads the page number
 * and size, sends a GET with token parameters through the client from HttpRequest.getHttpUtils(),
 * and parses the reply as an ArticleBean. Success stores the list and total count; a parse or
 * transport failure marks the request failed, and the listener is then told in either case.
 */
package com.obvira.widget.cube.channel;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.channel.ArticleBean;
import com.obvira.model.channel.ArticleBean.BrianData;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

/**
 * 资讯数据列表
 *
 */
public class ArtclesDataModel extends PagedListDataModel<BrianData>{

    public ArtclesDataModel(OnPushDataListener pushDataListener) {
        listpageInfo = new ListPageInof<BrianData>();
        // Page size is ten; every request sends this value as size.
        listpageInfo.setPageCount(10);
        this.pushDataListener = pushDataListener;
    }

    @Override
    protected void doRequestData() {
        HttpUtils utils = HttpRequest.getHttpUtils();
        RequestParams parmas= HttpRequest.getGetParamsWithToken();
        // The query is appended directly to getRequestUrl(), so that URL must end in ? or &; page
        // 4 gives page=4&size=10.
        String url = getRequestUrl()+"page="+getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();
        utils.send(HttpMethod.GET,url, parmas, new RequestCallBack<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                ArticleBean detail = JsonUtils.fromJsonToEntity(jsonString, ArticleBean.class);
                if(detail != null){
                    setRequestResult(detail.getData(), detail.getTotalItems());
                    pushDataListener.onSuccess();
                }else{
                    // A null parse is logged and handled as a failure, so the listener is
                    // notified.
                    Log.i("jsondetail", "json 解析出错");
                    setRequestFail();
                    pushDataListener.onFail();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // The exception and message are ignored; a network error ends exactly like a bad
                // parse.
                setRequestFail();
                pushDataListener.onFail();
            }
        });
    }

}
