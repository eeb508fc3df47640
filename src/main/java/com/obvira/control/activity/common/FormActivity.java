/*
 * Collects a short profile form: name, WeChat ID, email and an expected application year chosen
 * from a picker. onCreate builds the views and fills the picker with the current year and the five
 * after it. It then routes both clicks to this activity's onClick. Tapping next checks that all
 * four fields hold text, copies them into a PeopleInformation and posts it through HttpRequest. A
 * response with code 200 closes the screen and stores the haveProfile flag in shared preferences.
 */
package com.obvira.control.activity.common;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.base.BaseModel;
import com.obvira.model.form.PeopleInformation;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.KeyBoardUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.picketview.OptionsPickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 输入信息 收集表单
 */
public class FormActivity extends AppCompatActivity implements View.OnClickListener{
    private EditText nametext;
    private EditText weixintext;
    private TextView nexttext;
    private PeopleInformation peopleInformation;
    private RelativeLayout yearlayout;
    private TextView yearText;
    private EditText emailText;
    private Context context;
    private OptionsPickerView yearPickerview;
    /**
     * Year strings offered by the picker; the chosen wheel index maps straight back into this
     * list.
     */
    private ArrayList<String> yearList = new ArrayList<>();


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form);
        context = this;
        // initView must run first, since initData configures the picker it creates and
        // initListener attaches to its views.
        initView();
        initData();
        initListener();
    }

    private void initData() {
        // This object is filled only when the user taps next and the form passes checkFristPage.
        peopleInformation = new PeopleInformation();
        //初始化 预计申请年级的数据
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy");
        long date = System.currentTimeMillis();
        String currentYear = dateformat.format(date);
        // Six entries from the current year onward: if the formatted year is Y, the list runs from
        // Y to Y+5, and index 0 is preselected below.
        for (int i = 0 ;i <6;i++){
            int year =  Integer.parseInt(currentYear)+i;
            yearList.add(year+"");
        }
        yearPickerview.setPicker(yearList);//一级选择器
        yearPickerview.setLabels("年");
        yearPickerview.setTitle("预计申请年份");
        yearPickerview.setSelectOptions(0);
        yearPickerview.setCyclic(false);//是否允许循环滚动
        yearPickerview.setCancelable(true);//设置是否点击空白处取消
        yearPickerview.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Only the first wheel is used, so options1 indexes yearList; index 2 shows the
                // year two after the current one.
                String item = yearList.get(options1);
                yearText.setText(item);
            }
        });
    }

    private void initListener() {
        yearlayout.setOnClickListener(this);
        nexttext.setOnClickListener(this);
    }

    private void initView() {
        LinearLayout back_layout = (LinearLayout) findViewById(R.id.baseactivity_back);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                finish();
            }
        });
        yearPickerview = new OptionsPickerView<>(this);
        nametext = (EditText) findViewById(R.id.form_name);
        weixintext = (EditText) findViewById(R.id.weixinnumber);
        nexttext = (TextView) findViewById(R.id.firstpager_next_text);
        yearlayout = (RelativeLayout) findViewById(R.id.from_year_realayout);
        emailText = (EditText) findViewById(R.id.form_email);
        yearText = (TextView) findViewById(R.id.form_application_year);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.from_year_realayout:
                //显示  申请年份
                yearPickerview.show();
                //关闭 在父View中所有显示的键盘
                KeyBoardUtils.closeKeybord(weixintext,context);
                KeyBoardUtils.closeKeybord(nametext,context);
                KeyBoardUtils.closeKeybord(emailText,context);
                break;
            case R.id.firstpager_next_text:
                //点击了下一步
                //监测是否为空
                if (checkFristPage() == true ){
                    //保存数据
                    peopleInformation.setName(nametext.getText().toString());
                    peopleInformation.setWeChatId(weixintext.getText().toString());
                    peopleInformation.setEmail(emailText.getText().toString());
                    peopleInformation.setExpectedTime(yearText.getText().toString());
                    //上传提交资料
                    try {
                        // Any exception thrown while starting the upload is printed, and the form
                        // stays open with no message shown.
                        postPeopleInformation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtils.show(context,"您还有未填写内容！");
                }
                break;
            default:
                break;
        }
    }

    private boolean checkFristPage() {

        // Whitespace-only text counts as filled because the text is compared with the empty string
        // without trimming; the year counts once yearText holds any text.
        if (!"".equals(nametext.getText().toString())
                && !"".equals(weixintext.getText().toString())
                && !"".equals(yearText.getText().toString())
                && !"".equals(emailText.getText().toString())) {
            return true ;
        }
        return false;
    }

    private void postPeopleInformation() throws Exception {
        // The outcome arrives through OnPushWithDataListener, whose data string is parsed as a
        // BaseModel.
        HttpRequest.requestpeopleInformation(peopleInformation, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String data) {
                BaseModel data1 = JsonUtils.fromJsonToEntity(data,BaseModel.class);
                // Only code 200 counts as saved: the activity finishes, haveProfile is stored as
                // true and a toast confirms. Any other code shows the retry message and leaves the
                // form as filled in.
                if (data1.getCode() == 200){
                    FormActivity.this.finish();
                    SharePreferencesUtils.setBoolean(context,"haveProfile",true);
                    Toast.makeText(context, "保存成功！", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(context, "网络出现问题 ,请重试！", Toast.LENGTH_LONG).show();
                }
                // The raw response is logged whichever branch ran.
                Log.i("data", "当前数据的值为：" + data);
            }

            @Override
            public void onFail(String data) {
                Log.i("data", "请求失败后的值为：" + data);
                // A failed request shows the same retry message as a non-200 code.
                Toast.makeText(context, "网络出现问题 ,请重试！", Toast.LENGTH_LONG).show();
            }
        });
    }
}
