/*
 * Fetches pages of Music items by HTTP GET and passes them to the paging base class. The
 * constructor sets ten items per page and keeps the listener. doRequestData builds the paged URL,
 * sends it with token parameters, and parses the reply as a StarAnchorSecond. Its list and total
 * count are handed to setRequestResult, or the request is marked failed, and in both cases the
 * listener is told afterwards.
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
import com.obvira.model.music.Music;
import com.obvira.model.music.StarAnchorSecond;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

/**
 * 音乐数据列表
 *
 */
public class MusicListDataModel extends PagedListDataModel<Music>{

    public MusicListDataModel(OnPushDataListener pushDataListener) {
        listpageInfo = new ListPageInof<Music>();
        listpageInfo.setPageCount(10);
        // The listener is called on every outcome with no null check, so a null one would throw.
        this.pushDataListener = pushDataListener;
    }

    @Override
    protected void doRequestData() {
        HttpUtils utils = HttpRequest.getHttpUtils();
        RequestParams params = HttpRequest.getGetParamsWithToken();
        // The page query is appended without ? or &, so the base URL must already end with one;
        // page 5 gives page=5&size=10.
        String url = getRequestUrl()+"page="+getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();;
        utils.send(HttpMethod.GET,url, params, new RequestCallBack<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                StarAnchorSecond detail = JsonUtils.fromJsonToEntity(jsonString, StarAnchorSecond.class);
                if(detail != null){
                    // The Music list is taken from a StarAnchorSecond reply, not from a
                    // Music-named wrapper type.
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
