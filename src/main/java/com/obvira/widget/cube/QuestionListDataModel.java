/*
 * Loads one page of question updates over HTTP GET into the inherited paged list model. The
 * constructor sets a page size of 10 and keeps the listener. doRequestData sends the request. The
 * callback either passes the parsed rows and total to setRequestResult before calling onSuccess,
 * or calls setRequestFail before onFail.
 */
package com.obvira.widget.cube;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.answer.AnswerUpdateBean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.httpservice.HttpRequest;

public class QuestionListDataModel extends PagedListDataModel<AnswerUpdateBean.UpdateData> {


    public QuestionListDataModel(OnPushDataListener pushDataListener) {
        listpageInfo = new ListPageInof<>();
        listpageInfo.setPageCount(10);
        this.pushDataListener = pushDataListener;
    }

    @Override
    protected void doRequestData() {

        // A new HttpUtils is made for each request. Unlike the fan and share models, this one does
        // not switch GET caching off, so whatever static cache setting earlier calls left behind
        // applies here.
        HttpUtils httpUtils = new HttpUtils();

        RequestParams rp = HttpRequest.getGetParamsWithToken();
        // Page and size are appended with no separator, so getRequestUrl must end in ? or &; page
        // 3 gives page=3&size=10.
        String url = getRequestUrl() + "page=" + getListPageInfo().getPageNumber() + "&size=" + getListPageInfo().getPageCount();
        httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET,
                url,
                rp,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String jsonString = responseInfo.result;
                        AnswerUpdateBean amachatdetail = JsonUtils.fromJsonToEntity(jsonString, AnswerUpdateBean.class);
                        if (amachatdetail != null) {
                            // Stored before the listener runs; a null parse is treated as a failure.
                            setRequestResult(amachatdetail.getData(), amachatdetail.getTotalItems());
                            pushDataListener.onSuccess();
                        } else {
                            Log.i("jsondetail", "json 解析出错");
                            setRequestFail();
                            pushDataListener.onFail();
                        }
                    }

                    // Transport errors and bad JSON both end in setRequestFail followed by onFail.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        setRequestFail();
                        pushDataListener.onFail();
                    }

                });

    }
}
