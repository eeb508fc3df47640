/*
 * Sends GET requests with token headers for a user's info and for a post, each built from an eid
 * path segment. Both hand the raw response to the listener through HttpRequest.httpRequest.
 */
package com.obvira.widget.httpservice;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.tool.utils.StringUtils;

public class AMARequest {

	public static void requestAMAUserInfoDetail(String eid,
			OnPushWithDataListener onpushwithdataListener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// The eid is placed into the path as given, so eid "7" yields "/api/users/7/info" before
		// GetRequestUrl runs.
		String url=StringUtils.GetRequestUrl("/api/users/"+eid+"/info");
		HttpRequest.httpRequest(HttpMethod.GET,
				url, params, onpushwithdataListener);
	}
	
	public static void requestQuestionDetail(String eid,OnPushWithDataListener onpushwithdataListener){
		RequestParams params=HttpRequest.getGetParamsWithToken();
		String url=StringUtils.GetRequestUrl("/api/posts/"+eid);
		HttpRequest.httpRequest(HttpMethod.GET, url, params, onpushwithdataListener);
	}
}
