/*
 * Lets the user type a question or a consultation message and send it to the server as a JSON
 * POST. onCreate focuses the input and opens the keyboard, then reads the "QuestionType" and
 * "Origin" extras; onStart turns the inherited right text into the send button. A tap sends a
 * consultation when an Origin was passed and a question otherwise. Both requests wrap a model in
 * JsonRequestBody, serialize it with Gson to UTF-8 bytes and send it through xUtils with the
 * bearer token. On success they close the keyboard and show the thanks overlay; only the question
 * path also sets result 1 and posts EventBus events.
 */
package com.obvira.control.activity.answer;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.obvira.control.fragment.common.ThanksPutQuestionBlurFragment;
import com.obvira.model.activities.ActivitiesConsult;
import com.obvira.model.answer.QuestionPost;
import com.obvira.model.common.Origin;
import com.obvira.model.form.JsonRequestBody;
import com.obvira.tool.utils.KeyBoardUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.eventbus.ApplyParams;
import com.obvira.widget.eventbus.QuestionParams;

import de.greenrobot.event.EventBus;

import org.apache.http.entity.ByteArrayEntity;

/**
 * 编辑问题activity
 */
public class EditQuestionActivity extends BaseFragmentActivity {
    private EditText editText;
    /**
     * Overwritten in onCreate by the "QuestionType" extra, so it is null when the caller passed
     * none; both later uses handle null: isEmpty treats it as empty, and the equals check calls
     * equals on the literal.
     */
    private String type = "";
    /**
     * Stays null without an "Origin" extra; the send button uses this to pick the consultation or
     * the question request.
     */
    private Origin origin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_question);
        editText = (EditText) findViewById(R.id.edit_postQuestion);
        // The field must be focusable in touch mode and hold focus before the keyboard is opened
        // on it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        KeyBoardUtils.openKeybord(editText, context);
        type = getIntent().getStringExtra("QuestionType");
        origin = (Origin) getIntent().getSerializableExtra("Origin");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // rightText and shareButton come from BaseFragmentActivity; since onStart runs each time
        // the screen becomes visible, the label and listener are set again each time.
        rightText.setText("发送");
        rightText.setVisibility(View.VISIBLE);
        shareButton.setVisibility(View.GONE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (origin != null) {
                    requestAppointMent();
                } else {
                    requestPostQuestion();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the soft keyboard opened in onCreate so it does not stay up after the screen is
        // gone.
        KeyBoardUtils.closeKeybord(editText, context);
    }

    /**
     * Posts the typed text as a question; the text is read at tap time, and text of only spaces is
     * not empty for TextUtils.isEmpty, so it is sent.
     */
    private void requestPostQuestion() {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.show(context, "请先输入问题哟！", Toast.LENGTH_SHORT);
        } else {
            try {
                HttpUtils httpUtils = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addHeader("Content-type", "application/json;charset=UTF-8");
                params.addHeader("Authorization", "Bearer " + HttpContants.TOKEN);
                String path = StringUtils.GetRequestUrl("/api/posts/postadd/v2");
                //初始化表单form
                JsonRequestBody<QuestionPost> commnetFormBody = new JsonRequestBody<QuestionPost>();
                //初始化发表问题的form
                QuestionPost postQuestion = new QuestionPost();
                //给form赋值
                if (TextUtils.isEmpty(type)) {
                    // With no type from the caller (null or ""), the question gets the tag
                    // "post_question"; otherwise the caller's type is used as the tag.
                    postQuestion.setTag("post_question");
                } else {
                    postQuestion.setTag(type);
                }
                postQuestion.setContent(editText.getText().toString());
                commnetFormBody.setData(postQuestion);
                //转变成Json
                Gson gson = new Gson();
                // The JSON keys come from the fields of JsonRequestBody and QuestionPost, with the
                // question inside as the data.
                String jsonString = gson.toJson(commnetFormBody);
                //转变成字节流
                byte[] buf = jsonString.getBytes("UTF-8");
                // The body is sent as raw bytes; the server learns it is JSON only from the
                // Content-type header added above.
                params.setBodyEntity(new ByteArrayEntity(buf));
                //向后台传入变量
                httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On failure the text stays in the field, so the user can tap send again.
                        Toast.makeText(context, "提问失败", Toast.LENGTH_SHORT).show();
                        KeyBoardUtils.closeKeybord(editText, context);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        KeyBoardUtils.closeKeybord(editText, context);
                        // Result code 1 is what QuestionTypeListActivity checks for before it
                        // reloads its first page.
                        EditQuestionActivity.this.setResult(1);

                        // Only questions with the tag "post_category_applying" also post an
                        // ApplyParams event flagged as updated.
                        if ("post_category_applying".equals(type)) {
                            ApplyParams params = new ApplyParams();
                            params.setIsupate(true);
                            EventBus.getDefault().post(params);
                        }
                        // Every successful question posts a QuestionParams event, so subscribers
                        // learn of it whatever the tag.
                        QuestionParams p = new QuestionParams();
                        EventBus.getDefault().post(p);
                        ThanksPutQuestionBlurFragment blurFragment = ThanksPutQuestionBlurFragment.newInstance(
                                16,
                                4.0f,
                                true,
                                false,
                                false,
                                false
                        );
                        // The overlay is added through the support fragment manager under the tag
                        // "blur_sample".
                        blurFragment.show(getSupportFragmentManager(), "blur_sample");
                    }
                });

            } catch (Exception e) {

            }

        }

    }

    /**
     * Sends the text as a consultation message together with the Origin from the intent to
     * "/api/consultations"; unlike the question path it sets no result and posts no events.
     */
    private void requestAppointMent() {
        if (TextUtils.isEmpty(editText.getText().toString())) {
            ToastUtils.show(context, "请先输入问题哟！", Toast.LENGTH_SHORT);
        } else {
            try {
                HttpUtils httpUtils = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addHeader("Content-type", "application/json;charset=UTF-8");
                params.addHeader("Authorization", "Bearer " + HttpContants.TOKEN);
                String path = StringUtils.GetRequestUrl("/api/consultations");
                //初始化表单form
                JsonRequestBody<ActivitiesConsult> commnetFormBody = new JsonRequestBody<ActivitiesConsult>();
                //初始化咨询的form
                ActivitiesConsult activitiesConsult = new ActivitiesConsult();
                activitiesConsult.setMessage(editText.getText().toString());
                // The Origin is passed on as it came in the intent extra.
                activitiesConsult.setOrigin(origin);
                commnetFormBody.setData(activitiesConsult);
                //转变成Json
                Gson gson = new Gson();
                String jsonString = gson.toJson(commnetFormBody);
                //转变成字节流
                byte[] buf = jsonString.getBytes("UTF-8");
                params.setBodyEntity(new ByteArrayEntity(buf));
                //向后台传入变量
                httpUtils.send(HttpRequest.HttpMethod.POST, path, params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(context, "提问失败", Toast.LENGTH_SHORT).show();
                        KeyBoardUtils.closeKeybord(editText, context);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        KeyBoardUtils.closeKeybord(editText, context);
                        ThanksPutQuestionBlurFragment blurFragment = ThanksPutQuestionBlurFragment.newInstance(
                                16,
                                4.0f,
                                true,
                                false,
                                false,
                                false
                        );
                        blurFragment.show(getSupportFragmentManager(), "blur_sample");
                    }
                });

            } catch (Exception e) {

            }

        }

    }

}
