/*
 * Collects the applicant's spoken, written and listening English levels and passes them on to the
 * keyword screen. initData reads the ApplyForm from the intent and fetches the level options with
 * one GET request. The reply fills three grids, each with its own adapter. The "next" button
 * validates the three choices, writes them into the form as an EnglishProficiency and starts
 * ApplyKeyWordActivity with the form as an extra. If the option request fails, loadFailed turns
 * the next tap into a retry of initData instead of a validation.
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
import com.obvira.control.adapter.apply.EnglishLevelAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.activities.Category;
import com.obvira.model.apply.ApplyForm;
import com.obvira.model.apply.EnglishProficiency;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

public class ApplyEnglishLevelActivity extends AppCompatActivity {


    private Context context;

    private ImageView back;
    private TextView nextText;
    //头部的图片View
    private RelativeLayout toplayout;

    private GridView englishlevel, writelevel, hearinglevel;
    /**
     * Each grid has its own adapter instance, so the three selections are read separately through
     * getChooseItem even though they share one option list.
     */
    private EnglishLevelAdapter englishleveladapter, writeAdapter, hearAdapter;

    /**
     * This field is reassigned from the intent extra on every initData call, including a retry.
     */
    private ApplyForm appform;  //封装的表单对象

    //选项数据请求失败，点击下一步时重新请求
    private boolean loadFailed = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_english_level);
        // The screen is registered with the ActivityUtils apply list before any view is set up.
        ActivityUtils.getInstance().addApplyActivity(this);
        context = ApplyEnglishLevelActivity.this;
        initView();
        initData();
    }

    private void initView(){
        englishlevel = (GridView)findViewById(R.id.gridview_englishlevel);
        writelevel = (GridView)findViewById(R.id.gridview_writelevel);
        hearinglevel = (GridView)findViewById(R.id.gridview_hearinglevel);
        nextText = (TextView)findViewById(R.id.apply_next);
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before the request is repeated, so a second failure sets it
                // again. This tap never reaches validation.
                if(loadFailed){
                    loadFailed = false;
                    initData();
                    return;
                }
                //选项数据未加载时视为未填选
                if(englishleveladapter != null && writeAdapter != null && hearAdapter != null
                        && englishleveladapter.getChooseItem() !=null && writeAdapter.getChooseItem()!=null && hearAdapter.getChooseItem() !=null){
                    EnglishProficiency e1 = new EnglishProficiency();
                    e1.setOralEnglishLevel(englishleveladapter.getChooseItem());
                    e1.setEnglishWritingLevel(writeAdapter.getChooseItem());
                    e1.setEnglishListeningLevel(hearAdapter.getChooseItem());
                    // The form received from the previous screen is changed in place and then sent
                    // on, so the next screen gets the earlier answers plus these three levels.
                    appform.setEnglishProficiency(e1);
                    TCAgent.onEvent(context,"英语水平情况","下一步");
                    Intent intent = new Intent(context,ApplyKeyWordActivity.class);
                    intent.putExtra("ApplyForm",appform);
                    startActivity(intent);
                }
                else{
                    ToastUtils.show(context,"亲，还有选项没有填选哦!");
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
        // The cast requires the header's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toplayout.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(this);
        // Multiplying before dividing keeps integer precision. For example, a width of 1080 gives
        // 1080*16/25 = 17280/25 = 691, since 691.2 is truncated.
        params.height = params.width*16/25;
        toplayout.setLayoutParams(params);


    }

    private void initData(){
        // Reading the form here rather than in onCreate means a retry also restores the form to
        // the copy held by the intent.
        appform = (ApplyForm)getIntent().getSerializableExtra("ApplyForm");
        String requestURL = StringUtils.GetRequestUrl(HttpContants.ENGLISHLEVEL);

        HttpRequest.CommonURLGetRequest(requestURL, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                Category catagory = JsonUtils.fromJsonToEntity(result,Category.class);
                // The same parsed list backs all three grids. Until this runs, the adapters stay
                // null and "next" shows the unfilled-options toast, or repeats the request after a failure.
                englishleveladapter = new EnglishLevelAdapter(context, catagory.data);
                writeAdapter = new EnglishLevelAdapter(context, catagory.data);
                hearAdapter = new EnglishLevelAdapter(context,catagory.data);
                englishlevel.setAdapter(englishleveladapter);
                writelevel.setAdapter(writeAdapter);
                hearinglevel.setAdapter(hearAdapter);
            }

            @Override
            public void onFail(String failResult) {
                // The request is only repeated from the next button; this callback itself never
                // re-requests.
                loadFailed = true;
                ToastUtils.show(context,"选项加载失败，请点击下一步重试");
            }
        });
    }

}
