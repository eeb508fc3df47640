/*
 * Pages through organizer search results and hands each page to the paging base class before
 * notifying the listener given to the constructor. doRequestData gets an HttpUtils and
 * token-bearing GET params from the project's HttpRequest helper, adds page and size to the
 * request URL, and sends it. The reply is parsed with Gson into a SearchOrganizerBean. Only a null
 * bean or a transport error leads to onFail.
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
import com.obvira.model.search.SearchOrganizerBean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

import java.util.ArrayList;

public class SearchOrganizerDataModel extends PagedListDataModel<SearchOrganizerBean.SearchOrganizer> {

	public SearchOrganizerDataModel(OnPushDataListener pushDataListener) {
		listpageInfo = new ListPageInof<SearchOrganizerBean.SearchOrganizer>();
		// Requests ask for ten organizers per page.
		listpageInfo.setPageCount(10);
		this.pushDataListener=pushDataListener;
	}
	@Override
	protected void doRequestData() {
		HttpUtils http = HttpRequest.getHttpUtils();
		RequestParams parmas = HttpRequest.getGetParamsWithToken();
		 // The base request URL must end with ? or &, since page= is appended directly; page 2
		 // gives page=2&size=10.
		 String url = getRequestUrl()+"page="+ getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();
		 // The xUtils HttpRequest is written in full because the imported HttpRequest is the
		 // project helper.
		 http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url,parmas, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> resInfo) {
				String result=resInfo.result;
				Gson gson = JsonUtils.getGson();
				SearchOrganizerBean searchAskAnswerBean= gson.fromJson(result,SearchOrganizerBean.class);
				if (searchAskAnswerBean!=null) {
					if (searchAskAnswerBean.data!= null) {
						// Items are read from the Organizer list inside data, and the count from
						// the top-level totalItems.
						setRequestResult(searchAskAnswerBean.data.Organizer, searchAskAnswerBean.totalItems);
						pushDataListener.onSuccess();
					}else {
						// A reply with no data block is treated as a successful empty page, not a
						// failure.
						setRequestResult(new ArrayList<SearchOrganizerBean.SearchOrganizer>(), searchAskAnswerBean.totalItems);
						pushDataListener.onSuccess();
					}
				}else {
					// Gson gives null for an empty body, so this branch covers an empty reply.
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
