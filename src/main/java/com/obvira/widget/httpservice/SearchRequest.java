/*
 * Fetches all hot search keywords with a GET on a fixed path and hands the reply to the listener.
 */
package com.obvira.widget.httpservice;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.tool.utils.StringUtils;

public class SearchRequest {
	// 搜索热词
	public static void requestSearch(OnPushWithDataListener listener) {
		// Only the shared GET parameter set is sent, since this call has no search term.
		RequestParams params = HttpRequest.getGetParamsWithToken();
		String url = StringUtils.GetRequestUrl("/api/search/hotKeyWords/all");
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}
}
