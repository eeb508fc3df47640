/*
 * Runs a paged search for question items and passes each page to the paging base class, then tells
 * the listener given to the constructor. doRequestData gets a client and token-bearing GET params
 * from the project's HttpRequest helper, appends page and size to the request URL and sends it.
 * The reply is parsed with Gson into a SearchAskAnswerBean, and its items, of the same type the
 * answer list uses, are taken from the Question list under data. Base class state is always set
 * before the listener is called, so the listener sees the updated page or failed state.
 */
package com.obvira.widget.cube.search;

import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.answer.AnswerUpdateBean;
import com.obvira.model.search.SearchAskAnswerBean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

import java.util.ArrayList;

public class SearchQuestionDataModel extends PagedListDataModel<AnswerUpdateBean.UpdateData> {

	public SearchQuestionDataModel(OnPushDataListener pushDataListener) {
		listpageInfo = new ListPageInof<AnswerUpdateBean.UpdateData>();
		// Ten items are requested per page, sent as size.
		listpageInfo.setPageCount(10);
		this.pushDataListener=pushDataListener;
	}
	@Override
	protected void doRequestData() {
		HttpUtils http = HttpRequest.getHttpUtils();
		RequestParams parmas = HttpRequest.getGetParamsWithToken();
		 // The request URL must already end with ? or &; page 4 yields page=4&size=10 on the end.
		 String url = getRequestUrl()+"page="+ getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();
		 // The library HttpRequest is fully qualified because the imported HttpRequest name refers
		 // to the project helper.
		 http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url,parmas, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> resInfo) {
				String result=resInfo.result;
				Gson gson = JsonUtils.getGson();
				SearchAskAnswerBean searchAnswerBean= gson.fromJson(result,SearchAskAnswerBean.class);
				// Gson returns null for an empty body, and the early return keeps the later field
				// reads from running on it.
				if (searchAnswerBean == null) {
					setRequestFail();
					pushDataListener.onFail();
					return;
				}
				// Missing data counts as a successful empty page. Present data with a null
				// Question list writes a log line and counts as a failed request.
				if (searchAnswerBean.data!=null) {
					ArrayList<AnswerUpdateBean.UpdateData> updateDataList = searchAnswerBean.data.Question;
					if (updateDataList != null) {
						setRequestResult(updateDataList, searchAnswerBean.totalItems);
						pushDataListener.onSuccess();
					}else {
						Log.i("jsondetail", "json 解析出错");
						setRequestFail();
						pushDataListener.onFail();
					}
				}else {
					setRequestResult(new ArrayList<AnswerUpdateBean.UpdateData>(), searchAnswerBean.totalItems);
					pushDataListener.onSuccess();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Transport errors drop their details and report only onFail.
				setRequestFail();
				pushDataListener.onFail();
			}
		});
	}
}
