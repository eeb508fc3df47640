/*
 * Builds token-bearing requests for news and article endpoints and sends them through
 * HttpRequest.httpRequest, which passes the raw response text or a failure message to the caller's
 * listener. Most calls are GETs to a path taken from HttpContants or assembled from an id.
 * Collecting an article uses PUT with the flag in the path instead of a body.
 */
package com.obvira.widget.httpservice;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.tool.utils.StringUtils;

public class ChannelRequest {

	public static void reuqestNewsShare(
			OnPushWithDataListener onPushWithDataListener) {
		// reuqestNewsShare, reuqestNewsTopPic and reuqestNewsReadGroup differ only in which
		// HttpContants path they request.
		RequestParams params=HttpRequest.getGetParamsWithToken();
		String url=StringUtils.GetRequestUrl(HttpContants.NEWSSHARE);
		HttpRequest.httpRequest(HttpMethod.GET, url, params, onPushWithDataListener);
	}

	public static void reuqestNewsTopPic(
			OnPushWithDataListener onPushWithDataListener) {
		RequestParams params=HttpRequest.getGetParamsWithToken();
		String url=StringUtils.GetRequestUrl(HttpContants.NEWSTOPPIC);
		HttpRequest.httpRequest(HttpMethod.GET, url, params, onPushWithDataListener);
	}
	
	public static void reuqestNewsReadGroup(
			OnPushWithDataListener onPushWithDataListener) {
		RequestParams params=HttpRequest.getGetParamsWithToken();
		String url=StringUtils.GetRequestUrl(HttpContants.NEWSREADGROUP);
		HttpRequest.httpRequest(HttpMethod.GET, url, params, onPushWithDataListener);
	}
	
	/**
	 * 文章详情接口
	 */
	public static void requestArtCleDetail(String artcleId,
			OnPushWithDataListener onPushWithDataListener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// The article id is appended directly after the BRIANSECOND constant, with no separator
		// added here.
		String url = StringUtils.GetRequestUrl(HttpContants.BRIANSECOND
				+ artcleId);
		HttpRequest.httpRequest(HttpMethod.GET, url, params,
				onPushWithDataListener);
	}
	
	/**
	 * Builds exactly the same GET as AMARequest.requestQuestionDetail. It declares throws
	 * Exception even though nothing in its body throws a checked exception, so callers must still
	 * handle it.
	 */
	public static void requestShareDetail(String eid,OnPushWithDataListener onpushwithdataListener) throws Exception{
		RequestParams params=HttpRequest.getGetParamsWithToken();
		String url=StringUtils.GetRequestUrl("/api/posts/"+eid);
		HttpRequest.httpRequest(HttpMethod.GET, url, params, onpushwithdataListener);
	}
	
	/**
	 * 是否收藏文章
	 * @param articleId
	 * @param iscollected 是否收藏
	 * @param onPushWithDataListener
	 */
	public static void reuqestCollectArtcle(String articleId,boolean iscollected,
			OnPushWithDataListener onPushWithDataListener) {
		RequestParams params=HttpRequest.getGetParamsWithToken();
		// The boolean becomes a literal "true" or "false" path segment, so article "42" with true
		// gives "/api/articles/42/collect/true". The PUT carries no body.
		String url=StringUtils.GetRequestUrl("/api/articles/"+articleId+"/collect/"+iscollected);
		HttpRequest.httpRequest(HttpMethod.PUT, url, params, onPushWithDataListener);
	}

}
