/*
 * Pages through user search results, passing each page to the paging base class before calling the
 * listener given to the constructor. doRequestData takes a client and token-bearing GET params
 * from the project's HttpRequest helper, adds page and size to the request URL and sends a GET.
 * The reply is parsed with Gson into a SearchUserBean, and its User list under data becomes the
 * page. Only a null bean or a transport error reports onFail.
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
import com.obvira.model.search.SearchUserBean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

import java.util.ArrayList;

public class SearchUserDataModel extends PagedListDataModel<SearchUserBean.SearchUserDataUser> {

	public SearchUserDataModel(OnPushDataListener pushDataListener) {
		listpageInfo = new ListPageInof<SearchUserBean.SearchUserDataUser>();
		// Requests ask for ten users per page.
		listpageInfo.setPageCount(10);
		this.pushDataListener=pushDataListener;
	}
	@Override
	protected void doRequestData() {
		HttpUtils http = HttpRequest.getHttpUtils();
		RequestParams parmas = HttpRequest.getGetParamsWithToken();
		 // The request URL must end with ? or &, since page= follows it directly; page 5 gives
		 // page=5&size=10.
		 String url = getRequestUrl()+"page="+ getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();
		 // The xUtils HttpRequest is fully qualified to avoid a clash with the imported project
		 // helper.
		 http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url,parmas, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> resInfo) {
				String result=resInfo.result;
				Gson gson = JsonUtils.getGson();
				SearchUserBean searchAskAnswerBean= gson.fromJson(result,SearchUserBean.class);
				if (searchAskAnswerBean!=null) {
					if (searchAskAnswerBean.data!= null) {
						// Items are taken from data.User and the count from the top-level
						// totalItems.
						setRequestResult(searchAskAnswerBean.data.User, searchAskAnswerBean.totalItems);
						pushDataListener.onSuccess();
					}else {
						// A reply with no data block still counts as success, with an empty list.
						setRequestResult(new ArrayList<SearchUserBean.SearchUserDataUser>(), searchAskAnswerBean.totalItems);
						pushDataListener.onSuccess();
					}
				}else {
					// Gson gives null for an empty body, so an empty reply ends up here.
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
