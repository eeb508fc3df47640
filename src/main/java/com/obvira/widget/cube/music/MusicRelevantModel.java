/*
 * Retrieves MusicRelevantData items one page at a time by HTTP GET for the paging base class. The
 * constructor creates page state with ten items per page and keeps the listener. doRequestData
 * reads the page number and size into the query and sends it with token parameters. The parsed
 * MusicRelevant reply supplies the list and total to setRequestResult; otherwise the request is
 * marked failed, and the listener is then notified.
 */
package com.obvira.widget.cube.music;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.music.MusicRelevant;
import com.obvira.model.music.MusicRelevantData;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

public class MusicRelevantModel extends PagedListDataModel<MusicRelevantData>{

    public MusicRelevantModel(OnPushDataListener pushDataListener) {
        listpageInfo = new ListPageInof<MusicRelevantData>();
        listpageInfo.setPageCount(10);
        // Every callback uses this listener unguarded, so it must be non-null.
        this.pushDataListener = pushDataListener;
    }

    @Override
    protected void doRequestData() {
        HttpUtils utils = HttpRequest.getHttpUtils();
        RequestParams params = HttpRequest.getGetParamsWithToken();
        // Query text follows getRequestUrl() with no separator added; page 1 and size 10 produce
        // page=1&size=10.
        String url = getRequestUrl()+"page="+getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();;
        utils.send(HttpMethod.GET,url, params, new RequestCallBack<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                MusicRelevant detail = JsonUtils.fromJsonToEntity(jsonString, MusicRelevant.class);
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
                // Arguments are unused, so any transport error leads to the same failure path as a
                // null parse.
                setRequestFail();
                pushDataListener.onFail();
            }
        });
    }

}
