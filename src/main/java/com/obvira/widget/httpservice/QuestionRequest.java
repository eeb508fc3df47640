/*
 * Requests one Q&A detail with a GET to the HttpContants.ANSWERQUESION path followed by the post
 * id.
 */
package com.obvira.widget.httpservice;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.tool.utils.StringUtils;

public class QuestionRequest {
	// 问答详情
	public static void requestQuestionDetail(String post_id,
			OnPushWithDataListener listener) {
		RequestParams params = HttpRequest.getGetParamsWithToken();
		// The id is appended as is, with no separator or encoding, so a null id becomes the text
		// "null".
		String url = StringUtils.GetRequestUrl(HttpContants.ANSWERQUESION
				+ post_id);
		HttpRequest.httpRequest(HttpMethod.GET, url, params, listener);
	}
	
}
