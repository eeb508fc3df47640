/*
 * Sends a GET for a music list page to a URL the caller supplies, with the reply going to the
 * listener.
 */
package com.obvira.widget.httpservice;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvira.control.interfaces.OnPushWithDataListener;

public class MusicRequest {
	// 音乐例表
	public static void requestMusicPager(String url,
			OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// The url is used exactly as passed in, with no path prefix added.
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}
	
}
