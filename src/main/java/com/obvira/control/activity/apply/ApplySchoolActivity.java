/*
 * Collects the school step of an application form: a school name, a course system chosen from a
 * grid, and a class-rank level chosen from a picker. initData fetches the course-system list and
 * the rank list in two separate GET requests; each result fills its own widget when it arrives.
 * When "next" is tapped with all three inputs filled in, the values are stored as a SchoolInfo on
 * the ApplyForm from the Intent, and the form is forwarded to ApplyActivitiesActivity.
 */
package com.obvira.control.activity.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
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
import com.obvira.model.login.SchoolInfo;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.KeyBoardUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.picketview.OptionsPickerView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class ApplySchoolActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText schoolname;//申请的学校名称
    private GridView courseSystem;//选择课程体系
    private TextView ranktext;//排名
    private RelativeLayout ranklayout;//等级选择的背景布局
    /**
     * Display names shown in the picker, filled in the same order as categoryList so that a picker
     * index points to the matching entry in both.
     */
    private ArrayList<String> ranklist=new ArrayList<String>();
    /**
     * Stays null until the course-system request succeeds; the next-step check depends on this.
     */
    private EnglishLevelAdapter englishAdapter;
    private Context context;
    private OptionsPickerView rankpickerview;
    private TextView next;
    private ImageView back;
    private ApplyForm applyForm;
    private RelativeLayout toplayout;
    private ArrayList<Category.CategoryActivityData> categoryList;
    /**
     * Set only when the user picks a rank in the picker; it becomes the GPA level stored in
     * SchoolInfo.
     */
    private String rankcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_school);
        //加入申请流程的栈管理
        ActivityUtils.getInstance().addApplyActivity(this);
        context=this;
        initview();
        initData();
    }

    /**
     * 初始化界面
     */
    private void initview() {
        schoolname= (EditText) findViewById(R.id.school_name);
        courseSystem= (GridView) findViewById(R.id.school_course);
        ranklayout= (RelativeLayout) findViewById(R.id.school_rank_layout);
        ranktext= (TextView) findViewById(R.id.school_rank_text);
        next= (TextView) findViewById(R.id.apply_next);
        ranklayout.setOnClickListener(this);
        next.setOnClickListener(this);
        back= (ImageView) findViewById(R.id.apply_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toplayout= (RelativeLayout) findViewById(R.id.toplayout);
        // The cast requires toplayout's parent to be a LinearLayout. The height is set to 16/25 of
        // the screen width using integer division, so 1080 gives 1080*16/25 = 691.
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) toplayout.getLayoutParams();
        params.width= ScreenUtils.getScreenWidth(this);
        params.height=params.width*16/25;
        toplayout.setLayoutParams(params);
    }

    /**
     * 获取数据
     */
    private void initData() {
        //首先应该从Intent获取ApplyForm数据模型
        applyForm= (ApplyForm) getIntent().getSerializableExtra("ApplyForm");
        //获取课程体系
        String courseURL= StringUtils.GetRequestUrl(HttpContants.COURSETYPE);
        // The two requests do not depend on each other, so either callback may run first.
        HttpRequest.CommonURLGetRequest(courseURL, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                // The parsed category data list becomes the grid adapter's items; the chosen item
                // is read later through getChooseItem.
                Category category= JsonUtils.fromJsonToEntity(result, Category.class);
                englishAdapter=new EnglishLevelAdapter(context, category.data);
                courseSystem.setAdapter(englishAdapter);
            }

            @Override
            public void onFail(String failResult) {
                ToastUtils.show(context,"课程体系加载失败，请检查网络后重试");
            }
        });

        String url= StringUtils.GetRequestUrl(HttpContants.GPATYPE);
        HttpRequest.CommonURLGetRequest(url, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                Category category= JsonUtils.fromJsonToEntity(result, Category.class);
                // categoryList and ranklist come from the same list in the same order, which keeps
                // their indexes aligned.
                categoryList = category.data;
                for (Category.CategoryActivityData activityData:category.data){
                    ranklist.add(activityData.cnName);
                }
                //初始化界面
                rankpickerview=new OptionsPickerView<>(context);
                rankpickerview.setPicker(ranklist);
                rankpickerview.setLabels("");
                rankpickerview.setTitle("在校排名");
                rankpickerview.setSelectOptions(0);
                //不设置循环滚动
                rankpickerview.setCyclic(false);
                rankpickerview.setCancelable(true);
                rankpickerview.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        //选择之后展示到界面上
                        String item = ranklist.get(options1);
                        ranktext.setText(item);
                        rankcode = categoryList.get(options1).code;
                    }
                });
            }

            @Override
            public void onFail(String failResult) {
                ToastUtils.show(context,"在校排名加载失败，请检查网络后重试");
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //在校排名点击事件
            case R.id.school_rank_layout:
                // Guards both the case where the picker is not built yet and a repeat tap while it
                // is already open.
                if (rankpickerview != null && !rankpickerview.isShowing()){
                    rankpickerview.show();
                }
                // Hides the soft keyboard left open by the school-name field.
                KeyBoardUtils.closeKeybord(schoolname,context);
                break;
            case R.id.apply_next:
                // Requires a non-empty school name (not trimmed), a loaded adapter with a chosen
                // course system, and a non-blank rank text; otherwise a toast asks the user to
                // finish the form.
                if (!"".equals(schoolname.getText().toString())&&englishAdapter!=null&&englishAdapter.getChooseItem()!=null && !"".equals(ranktext.getText().toString().trim())) {
                    //对ApplyForm进行Set
                    SchoolInfo schoolInfo = new SchoolInfo();
                    schoolInfo.setSchoolName(schoolname.getText().toString());
                    schoolInfo.setCourseSystem(englishAdapter.getChooseItem());
                    schoolInfo.setGpaLevel(rankcode);
                    applyForm.setSchoolInfo(schoolInfo);
                    //对ApplyForm进行传递
                    TCAgent.onEvent(context, "全面学校信息", "下一步");
                    // The same ApplyForm, now holding SchoolInfo, is passed on under the key
                    // "ApplyForm".
                    Intent intent1 = new Intent(context, ApplyActivitiesActivity.class);
                    intent1.putExtra("ApplyForm", applyForm);
                    startActivity(intent1);
                }
                else {
                    ToastUtils.show(context,"亲，还有选项没有填选哦");
                }
                break;
        }

    }
}
