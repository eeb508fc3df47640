/*
 * Loads a list of answer items one page at a time for the paging base class and reports each
 * outcome to the listener given to the constructor. doRequestData builds a GET URL from the base
 * request URL plus the current page number and page size, and sends it with a JSON content type
 * and a bearer token header. The reply is parsed on the callback. State is always updated first,
 * through setRequestResult or setRequestFail, and only then is the listener told, so a listener
 * that reads the model sees the new page or the failed state.
 */
package com.obvira.widget.cube.question;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.answer.AnswerUpdateBean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;

/** 我的回答PagedListDataModel
 *
 */
public class AnswerDataModel extends PagedListDataModel<AnswerUpdateBean.UpdateData> {

	public AnswerDataModel(OnPushDataListener pushDataListener) {
		listpageInfo = new ListPageInof<AnswerUpdateBean.UpdateData>();
		// Every request asks for ten items, and this value becomes the size parameter.
		listpageInfo.setPageCount(10);
		this.pushDataListener=pushDataListener;
	}
	@Override
	protected void doRequestData() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Content-type", "application/json;charset=UTF-8");
		params.addHeader("Authorization", "Bearer " + HttpContants.TOKEN);

		 // page= is appended directly, so the base request URL must already end in ? or &; with
		 // page number 2 the tail becomes page=2&size=10.
		 String url = getRequestUrl()+"page="+ getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();
		 http.send(HttpRequest.HttpMethod.GET, url,params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> resInfo) {
				String jsonString = resInfo.result;
				AnswerUpdateBean  answerUpdateBean = JsonUtils.fromJsonToEntity(jsonString, AnswerUpdateBean.class);
				// A null bean means the reply could not be mapped to an AnswerUpdateBean, and it
				// takes the same fail path as a network error.
				if (answerUpdateBean==null) {
					Log.i("jsondetail", "json 解析出错");
					setRequestFail();
					pushDataListener.onFail();
				}else {
					 setRequestResult(answerUpdateBean.getData(), answerUpdateBean.getTotalItems());
					 pushDataListener.onSuccess();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// HTTP and network errors are not told apart from parse failures; the listener
				// only gets onFail.
				setRequestFail();
				pushDataListener.onFail();
			}
		});
	}
}
