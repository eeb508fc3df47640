/*
 * Fetches paged search results of article items for the paging base class and then notifies the
 * listener given to the constructor. doRequestData takes a client and token-bearing GET params
 * from the project's HttpRequest helper, appends page and size to the request URL, and sends it.
 * The reply is mapped to a SearchVedioBean through JsonUtils, and only its Article list is used. A
 * reply with no data block becomes an empty successful page, while an unmapped reply or a
 * transport error fails.
 */
package com.obvira.widget.cube.search;

import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.model.channel.ArticleBean;
import com.obvira.model.search.SearchVedioBean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.cube.ListPageInof;
import com.obvira.widget.cube.PagedListDataModel;
import com.obvira.widget.httpservice.HttpRequest;

import java.util.ArrayList;

public class SearchReadGroupDataModel extends PagedListDataModel<ArticleBean.BrianData> {

	public SearchReadGroupDataModel(OnPushDataListener pushDataListener) {
		listpageInfo = new ListPageInof<ArticleBean.BrianData>();
		// Page size is ten items.
		listpageInfo.setPageCount(10);
		this.pushDataListener=pushDataListener;
	}

	@Override
	protected void doRequestData() {
		HttpUtils http = HttpRequest.getHttpUtils();
		RequestParams parmas = HttpRequest.getGetParamsWithToken();
		 // page= is joined straight onto the request URL, so that URL must end in ? or &; page 2
		 // gives page=2&size=10.
		 String url = getRequestUrl()+"page="+ getListPageInfo().getPageNumber()+"&size="+getListPageInfo().getPageCount();
		 // The library HttpRequest is named in full since the imported HttpRequest is the project
		 // helper.
		 http.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url,parmas, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> resInfo) {
				String jsonString = resInfo.result;
				SearchVedioBean   searchVEdioBean = JsonUtils.fromJsonToEntity(jsonString, SearchVedioBean.class);
				if (searchVEdioBean!=null) {
					if (searchVEdioBean.data!= null) {
						// Items come from data.Article and the total from the top-level totalItems
						// of the same reply.
						setRequestResult(searchVEdioBean.data.Article, searchVEdioBean.totalItems);
						pushDataListener.onSuccess();
					}else {
						// Missing data is not an error here; the listener gets onSuccess with an
						// empty list.
						setRequestResult(new ArrayList<ArticleBean.BrianData>(), searchVEdioBean.totalItems);
						pushDataListener.onSuccess();
					}
				}else {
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
