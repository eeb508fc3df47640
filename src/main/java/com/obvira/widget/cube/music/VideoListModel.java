/*
 * Fetches Music items page by page over HTTP GET for the paging base class. The constructor sets
 * ten items per page and stores the listener. doRequestData disables the xUtils GET cache, then
 * sends the paged URL with token parameters. A reply parsed as MusicList supplies the list and
 * total count to setRequestResult; otherwise the request is marked failed, and the listener is
 * notified in both cases.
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
import com.obvira.model.music.Music;
import com.obvira.model.music.MusicList;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;

/**
 * Video数据列表
 *
 */
public class VideoListModel extends PagedListDataModel<Music> {

    public VideoListModel(OnPushDataListener pushDataListener) {
        listpageInfo = new ListPageInof<Music>();
        listpageInfo.setPageCount(10);
        // Callbacks call this listener unchecked, so it must not be null.
        this.pushDataListener = pushDataListener;
    }

    @Override
    protected void doRequestData() {
        HttpUtils utils = new HttpUtils();
        // The cache flag is static and shared, so this also stops GET caching for every other
        // HttpUtils instance.
        HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
        // The full package name picks the app's HttpRequest over the imported xUtils class of the
        // same name.
        RequestParams params = com.obvira.widget.httpservice.HttpRequest.getGetParamsWithToken();
        // Page 3 with size 10 appends page=3&size=10 directly, so the base URL must carry the
        // separator.
        String url = getRequestUrl()+"page="+getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();;
        utils.send(HttpRequest.HttpMethod.GET,url, params, new RequestCallBack<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                MusicList detail = JsonUtils.fromJsonToEntity(jsonString, MusicList.class);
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
