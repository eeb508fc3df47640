/*
 * Fetches paged search results whose items are Music objects and passes them to the paging base
 * class, then notifies the listener given to the constructor. doRequestData takes a client and
 * token-bearing GET params from the project's HttpRequest helper, appends page and size to the
 * request URL, and sends it. The reply is parsed with Gson into a SearchVedioBean and its Video
 * list is used. Once a reply parses to a bean, it never leads to onFail: a missing data block or a
 * missing Video list each becomes an empty successful page.
 */
package com.obvira.widget.cube.search;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.music.Music;
import com.obvira.model.search.SearchVedioBean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

import java.util.ArrayList;

public class SearchVideoDataModel extends PagedListDataModel<Music> {

	public SearchVideoDataModel(OnPushDataListener pushDataListener) {
		listpageInfo = new ListPageInof<Music>();
		// Ten items are requested per page.
		listpageInfo.setPageCount(10);
		this.pushDataListener=pushDataListener;
	}
	@Override
	protected void doRequestData() {
		HttpUtils http = HttpRequest.getHttpUtils();
		RequestParams parmas = HttpRequest.getGetParamsWithToken();
		 // page= is appended directly, so the request URL must end in ? or &; page 2 gives
		 // page=2&size=10.
		 String url = getRequestUrl()+"page="+ getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();
		 http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url,parmas, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> resInfo) {
				String result=resInfo.result;
				Gson gson = JsonUtils.getGson();
				SearchVedioBean videoBean= gson.fromJson(result,SearchVedioBean.class);
				// Gson returns null for an empty body; returning here keeps the field reads below
				// from running on a null bean.
				if (videoBean == null) {
					setRequestFail();
					pushDataListener.onFail();
					return;
				}
				if (videoBean.data!=null) {
					ArrayList<Music> moreData = videoBean.data.Video;
					if (moreData!= null) {
					setRequestResult(moreData, videoBean.totalItems);
					pushDataListener.onSuccess();
					}else {
						// Unlike a parse failure, a null Video list is reported as success with no
						// items, and totalItems is still passed on.
						setRequestResult(new ArrayList<Music>(), videoBean.totalItems);
						pushDataListener.onSuccess();
					}
				}else {
					setRequestResult(new ArrayList<Music>(), videoBean.totalItems);
					pushDataListener.onSuccess();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Network and HTTP errors discard their details and report only onFail.
				setRequestFail();
				pushDataListener.onFail();
			}
		});
	}
}
