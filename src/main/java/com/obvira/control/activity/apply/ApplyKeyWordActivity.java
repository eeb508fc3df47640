/*
 * Final step of the application, where the user picks the categories they are interested in and
 * the whole form is uploaded. initData takes the categories from a JSON string cached in shared
 * preferences, or fetches them from the category endpoint when nothing is cached. "Next" requires
 * at least one chosen item and stores the chosen list in the ApplyForm from the intent. uploadForm
 * then sends the form and opens ApplyYongReportActivity when the reply code is 200.
 */
package com.obvira.control.activity.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.adapter.apply.keyWordsAdapter;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.activities.Category;
import com.obvira.model.apply.ApplyForm;
import com.obvira.model.base.BaseModel;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.httpservice.SelfRequest;
import com.tendcloud.tenddata.TCAgent;

public class ApplyKeyWordActivity extends AppCompatActivity {


    private Context context;

    private ImageView back;
    private TextView next;
    //头部的图片View
    private RelativeLayout toplayout;

    private GridView gridview_keywords;

    /**
     * The adapter stays null until category data arrives, and the next button relies on that null
     * check.
     */
    private keyWordsAdapter adapter;

    private ApplyForm applyForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_key_word);
        ActivityUtils.getInstance().addApplyActivity(this);
        context = ApplyKeyWordActivity.this;
        initView();
        initData();
    }


    private void initData(){
        applyForm = (ApplyForm)getIntent().getSerializableExtra("ApplyForm");
        //优先使用缓存的分类数据，没有缓存时再请求
        String activitiesType = SharePreferencesUtils.getSharedStringData(context,"ActivitiesType","");
        // The getter returns the supplied "" when nothing is stored, which sends control to the
        // network branch.
        if("".equals(activitiesType)){
            String requestURL = StringUtils.GetRequestUrl("/api/codes/category/all");
            HttpRequest.CommonURLGetRequest(requestURL, new OnPushWithDataListener() {
                @Override
                public void onSuccess(String result) {
                    // The raw reply is cached once it parses with category data, so later visits
                    // parse this same string in the else branch.
                    Category category = JsonUtils.fromJsonToEntity(result,Category.class);
                    // A reply that fails to parse, or parses with no data, is neither cached nor
                    // shown. The adapter then stays null, and a later visit requests again.
                    if(category == null || category.data == null){
                        return;
                    }
                    SharePreferencesUtils.setSharedStringData(context,"ActivitiesType",result);
                    adapter = new keyWordsAdapter(context,category.data);
                    gridview_keywords.setAdapter(adapter);
                }

                // A failed request leaves the adapter null, so next shows the unfilled toast, and
                // this screen offers no retry.
                @Override
                public void onFail(String failResult) {

                }
            });
        }
        else{
            // The cached string is parsed without contacting the server, so shown categories only
            // change if the stored entry is emptied.
            Category category = JsonUtils.fromJsonToEntity(activitiesType,Category.class);
            adapter = new keyWordsAdapter(context,category.data);
            gridview_keywords.setAdapter(adapter);
        }
    }

    private void initView(){
        next = (TextView)findViewById(R.id.apply_next);
        gridview_keywords = (GridView)findViewById(R.id.gridview_keywords);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选项数据未加载时视为未填选
                if(adapter != null && adapter.getChooseItem().size()>0){
                    TCAgent.onEvent(context,"适合的活动和课程","提交");
                    applyForm.setInterestedType(adapter.getChooseItem());
                    uploadForm(applyForm);
                }
                else{
                    ToastUtils.show(context,"亲，还有选项没有填选哦");
                }
            }
        });
        back = (ImageView)findViewById(R.id.apply_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //头部背景图的适配
        toplayout = (RelativeLayout)findViewById(R.id.toplayout);
        // The header is sized the same way as on the English level screen: height is 16/25 of
        // screen width, truncated by integer division.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toplayout.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(this);
        params.height = params.width*16/25;
        toplayout.setLayoutParams(params);
    }

    /**
     * The reply is parsed into a BaseModel. Only code 200 moves on, while any other code and
     * transport failure show the same error toast. An exception thrown by uploadReport itself is
     * caught and printed, leaving the user on this screen.
     */
    private void uploadForm(ApplyForm form){
        try {
            SelfRequest.uploadReport(form, new OnPushWithDataListener() {
                @Override
                public void onSuccess(String result) {
                    BaseModel m = JsonUtils.fromJsonToEntity(result,BaseModel.class);
                    if(m.getCode() ==200){
                        // The report screen is started without the form or any other extra.
                        Intent intent = new Intent(context,ApplyYongReportActivity.class);
                        startActivity(intent);
                    }
                    else{
                        ToastUtils.show(context,"网络请求发生错误!");
                    }
                }

                @Override
                public void onFail(String failResult) {
                    ToastUtils.show(context,"网络请求发生错误!");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
