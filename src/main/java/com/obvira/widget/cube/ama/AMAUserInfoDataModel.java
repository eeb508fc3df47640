/*
 * Pulls pages of AskQuestionDetailData items from the server with HTTP GET for the paging base
 * class. The constructor creates fresh page state of ten items and stores the listener.
 * doRequestData turns that state into query parameters and sends the request with token
 * parameters. The callback then either records the parsed list and total, or records a failure,
 * before telling the listener which happened.
 */
package com.obvira.widget.cube.ama;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.ama.AMAQuestionListDetail;
import com.obvira.model.ama.AMAQuestionListDetail.AskQuestionDetailData;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

public class AMAUserInfoDataModel extends PagedListDataModel<AskQuestionDetailData> {

    public AMAUserInfoDataModel(OnPushDataListener pushDataListener) {
        listpageInfo = new ListPageInof<AskQuestionDetailData>();
        listpageInfo.setPageCount(10);
        // Every callback below calls this listener unguarded, so a null one would throw on the
        // first reply.
        this.pushDataListener = pushDataListener;
    }

    @Override
    protected void doRequestData() {
        HttpUtils utils = new HttpUtils();
        RequestParams params = HttpRequest.getGetParamsWithToken();
        // Page number and size come from the shared page info; for page 2 the appended text is
        // page=2&size=10, with no leading separator.
        String url = getRequestUrl()+"page="+getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();;
        utils.send(HttpMethod.GET,url, params, new RequestCallBack<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result;
                AMAQuestionListDetail detail = JsonUtils.fromJsonToEntity(jsonString, AMAQuestionListDetail.class);
                if(detail != null){
                    // data and totalItems are read straight from the parsed object, and the model
                    // is updated before the listener is told.
                    setRequestResult(detail.data, detail.totalItems);
                    pushDataListener.onSuccess();
                }else{
                    // When parsing returns null, the request is treated as failed
                    // and the listener's onFail runs.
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
