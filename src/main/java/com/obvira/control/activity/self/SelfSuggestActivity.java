/*
 * Collects the user's feedback text and posts it as JSON to the feedback endpoint using xUtils
 * HttpUtils. One FeedBackBean is created in onCreate with satisfaction fixed at 1. Each submit
 * overwrites its content and sends it with a bearer token taken from HttpContants. A success toast
 * clears the input field, and a failure only shows a toast.
 */
package com.obvira.control.activity.self;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvira.R;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.model.self.FeedBackBean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;

import org.apache.http.entity.ByteArrayEntity;

public class SelfSuggestActivity extends BaseFragmentActivity {
	private FeedBackBean feedBack;//用于进行网络上传
	private  EditText et_suggest;//获取E文本内容
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggest);
		feedBack=new FeedBackBean();
		// Satisfaction is never changed after this, so every submission sends 1.
		feedBack.setSatisfaction(1);
		
		initView();
	}

	private void initView() {
		et_suggest=(EditText) findViewById(R.id.et_suggest);	
	}
	
	
	public void btn_click(View view){//点击提交按钮
		// Empty text is not checked and is sent as it is.
		String suggest=et_suggest.getText().toString();
		//将e文中的文本信息存储 与feedback类的实体
		feedBack.setContent(suggest);
		
		// Exceptions while building the request, such as from the UTF-8 conversion, are only
		// printed, and no toast is shown.
		try {
			postDataToServer();//上传到服务器
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		
	}

	
	/**将意见中的信息提交到网络
	 * @throws Exception
	 */
	private void  postDataToServer() throws Exception{
		HttpUtils utils=new HttpUtils();
		RequestParams params = new RequestParams();

		// 添加头
		params.addHeader("Content-type", "application/json;charset=UTF-8");
		// The token is read when the request is built, so after logout the header carries "Bearer
		// " with an empty token.
		params.addHeader("Authorization", "Bearer " + HttpContants.TOKEN);
		String path = StringUtils.GetRequestUrl("/api/feedback/add");
		Gson gson = JsonUtils.getGson();
		String json= gson.toJson(feedBack);
		// The body is the serialized bean encoded as UTF-8, matching the charset in the
		// Content-type header.
		params.setBodyEntity(new ByteArrayEntity(json.getBytes("UTF-8")));
		
		utils.send(HttpRequest.HttpMethod.POST, path,params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String message) {
				Toast.makeText(getBaseContext(), "post failure", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				Toast.makeText(getBaseContext(), "意见提交成功!", Toast.LENGTH_SHORT).show();
				// The input is cleared only on success, so after a failure the text stays for
				// another try.
				et_suggest.setText("");	
			}
			
		});
	
	}
	
    	
	

}
