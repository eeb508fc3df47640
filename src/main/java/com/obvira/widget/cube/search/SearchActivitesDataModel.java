/*
 * Runs a paged search for activity items and passes each page to the paging base class, then
 * notifies the listener given to the constructor. doRequestData takes a preset HttpUtils and
 * token-bearing GET params from the project's HttpRequest helper, appends page and size to the
 * request URL and sends it. The reply is parsed with Gson into a SearchActivityBean. A null bean
 * fails, a reply with no data block becomes an empty successful page, and a data block yields its
 * Program list. In each case base class state is updated before the listener runs.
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
import com.obvira.model.activities.Activities;
import com.obvira.model.search.SearchActivityBean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

import java.util.ArrayList;

public class SearchActivitesDataModel extends PagedListDataModel<Activities.ActivityData> {

	public SearchActivitesDataModel(OnPushDataListener pushDataListener) {
		listpageInfo = new ListPageInof<Activities.ActivityData>();
		// Ten items are requested per page.
		listpageInfo.setPageCount(10);
		this.pushDataListener=pushDataListener;
	}
	@Override
	protected void doRequestData() {
		// Client and headers come from the shared helper instead of being built here, so the token
		// header is whatever that helper supplies.
		HttpUtils http = HttpRequest.getHttpUtils();
		RequestParams parmas = HttpRequest.getGetParamsWithToken();
		 // page= is joined directly to the request URL, which must therefore end in ? or &; page 3
		 // gives page=3&size=10.
		 String url = getRequestUrl()+"page="+ getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();
		 // The xUtils HttpRequest is named in full because the imported HttpRequest is the project
		 // helper class.
		 http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url,parmas, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> resInfo) {
				String result=resInfo.result;
				Gson gson = JsonUtils.getGson();
				SearchActivityBean searchActivityBean= gson.fromJson(result,SearchActivityBean.class);
				// Gson returns null for an empty body, which lands here as a failed request.
				if (searchActivityBean == null) {
					setRequestFail();
					pushDataListener.onFail();
					return;
				}
				// A reply without data is still a success with an empty list, and totalItems is
				// passed on unchanged.
				if (searchActivityBean.data==null) {
					Log.i("jsondetail", "数据为null");
					ArrayList<Activities.ActivityData> activityData1 = new ArrayList<Activities.ActivityData>();
					setRequestResult(activityData1, searchActivityBean.totalItems);
					pushDataListener.onSuccess();
				}else {
					// Only data.Program is read. When that list is null, this branch logs it and
					// reports the request as failed.
					ArrayList<Activities.ActivityData> activityData = searchActivityBean.data.Program;
					if (activityData!= null) {
						setRequestResult(activityData, searchActivityBean.totalItems);
						pushDataListener.onSuccess();
					}else {
						Log.i("jsondetail", "json 解析出错");
						setRequestFail();
						pushDataListener.onFail();
					}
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
