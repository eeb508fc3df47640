/*
 * Fetches search results one page at a time and feeds them to the paging base class, then tells
 * the listener given to the constructor. doRequestData sends an authorised GET with the current
 * page number and page size. On a reply it maps the JSON to a SearchQABean and hands the base
 * class the post list nested under the reply's data block. Base class state is set before the
 * listener is called, on every path.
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
import com.obvira.model.search.SearchQABean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;

public class SearchQADataModel extends PagedListDataModel<AnswerUpdateBean.UpdateData> {

	public SearchQADataModel(OnPushDataListener pushDataListener) {
		listpageInfo = new ListPageInof<AnswerUpdateBean.UpdateData>();
		// Page size is fixed at ten, and it is sent as the size query parameter.
		listpageInfo.setPageCount(10);
		this.pushDataListener=pushDataListener;
	}
	@Override
	protected void doRequestData() {
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addHeader("Content-type", "application/json;charset=UTF-8");
		params.addHeader("Authorization", "Bearer " + HttpContants.TOKEN);

		 // The base request URL must already end with ? or &, since page= is appended without a
		 // separator; page 1 gives page=1&size=10.
		 String url = getRequestUrl()+"page="+ getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();
		 http.send(HttpRequest.HttpMethod.GET, url,params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> resInfo) {
				String jsonString = resInfo.result;
				SearchQABean searchAskQABean = JsonUtils.fromJsonToEntity(jsonString, SearchQABean.class);
				// An unparsed reply counts as a failed request, the same as a transport error.
				if (searchAskQABean==null) {
					Log.i("jsondetail", "json 解析出错");
					setRequestFail();
					pushDataListener.onFail();
				}else {
					 // Items come from the post list inside data, while the total count is read
					 // from the top level of the reply.
					 setRequestResult(searchAskQABean.getData().getPostInfos(), searchAskQABean.getTotalItems());
					 pushDataListener.onSuccess();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Both failure paths leave the page unset and report only onFail, with no error
				// detail passed on.
				setRequestFail();
				pushDataListener.onFail();
			}
		});
	}
}
