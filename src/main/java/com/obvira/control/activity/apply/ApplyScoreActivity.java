/*
 * Collects a student's test scores for an application form and uploads them. The form arrives as a
 * serializable intent extra. Each of the four number fields is checked as the user types against
 * its own upper bound, and any entry outside 1 to that bound is wiped. Pressing next turns the
 * trimmed field texts into an AcademicRecords, with a blank field counted as 0, attaches it to the
 * form and sends the form through SelfRequest.uploadReport. A reply whose parsed code is 200 opens
 * ApplyTargetReportActivity; any other reply or a failure shows a toast and leaves the user on
 * this screen.
 */
package com.obvira.control.activity.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.apply.ApplyForm;
import com.obvira.model.base.BaseModel;
import com.obvira.model.login.AcademicRecords;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.SelfRequest;
import com.tendcloud.tenddata.TCAgent;

/**
 * 描    述: 申请时学生的考试成绩背景
 */
public class ApplyScoreActivity extends AppCompatActivity {
    private EditText newsat;
    private EditText oldsat;
    private EditText act;
    private EditText toefl;

    private TextView next;
    /**
     * One flag is shared by all four text watchers. It is true while a watcher clears its own
     * field, so the onTextChanged fired by that setText("") is skipped instead of being checked
     * again and clearing again.
     */
    private boolean isTextChange = false;

    private Context context;
    private ImageView back;

    private RelativeLayout toplayout;
    //传递过来的申请学校数据
    private ApplyForm applyForm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_score);
        // Registers this screen with the ActivityUtils singleton; ApplyTargetReportActivity calls
        // killApplyActivity on the same singleton when it opens.
        ActivityUtils.getInstance().addApplyActivity(this);
        context = this;
        // initView runs before initListener because the watchers are attached to the EditText
        // fields that initView looks up.
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        newsat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!isTextChange) {
                    isTextChange = true;
                    String ss = s.toString();
                    // The new SAT field accepts 1 to 1600. Typing "160" passes, but one more "1"
                    // gives 1601 and the field is emptied. A lone "0" is also emptied because the
                    // lower bound is exclusive.
                    boolean valid = checkString(ss, 1600);
                    if (!valid) {
                        newsat.setText("");
                    }
                    isTextChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        oldsat.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!isTextChange) {
                    isTextChange = true;
                    // The older SAT field uses a bound of 2400.
                    boolean valid = checkString(s.toString(), 2400);
                    if (!valid) {
                        oldsat.setText("");
                    }
                    isTextChange = false;

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        act.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!isTextChange) {
                    isTextChange = true;
                    // ACT accepts 1 to 36, so "37" or "40" clears the field.
                    boolean valid = checkString(s.toString(), 36);
                    if (!valid) {
                        act.setText("");
                    }
                    isTextChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        toefl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!isTextChange) {
                    isTextChange = true;
                    // TOEFL accepts 1 to 120.
                    boolean valid = checkString(s.toString(), 120);
                    if (!valid) {
                        toefl.setText("");
                    }
                    isTextChange = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initView() {
        newsat = (EditText) findViewById(R.id.score_newsat);
        oldsat = (EditText) findViewById(R.id.score_oldsat);
        act = (EditText) findViewById(R.id.score_act);
        toefl = (EditText) findViewById(R.id.score_toefl);

        next = (TextView) findViewById(R.id.apply_next);
        back = (ImageView) findViewById(R.id.apply_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toplayout = (RelativeLayout) findViewById(R.id.toplayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) toplayout.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        // The height is 16/25 of the screen width in integer math. For example, a 1080 px wide
        // screen gives 1080 * 16 / 25 = 691 px.
        layoutParams.height = layoutParams.width * 16 / 25;
        toplayout.setLayoutParams(layoutParams);

        next = (TextView) findViewById(R.id.apply_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(context, "考试成绩", "下一步");

                AcademicRecords academicRecords = new AcademicRecords();
                // Each score is read trimmed, so a field left blank or holding only spaces is
                // stored as 0.
                academicRecords.setNewSat(checkstringNumber(newsat.getText().toString().trim()));
                academicRecords.setSat(checkstringNumber(oldsat.getText().toString().trim()));
                academicRecords.setAct(checkstringNumber(act.getText().toString().trim()));
                academicRecords.setToefl(checkstringNumber(toefl.getText().toString().trim()));
                // Fills the form object received in initData, and that same object is then
                // uploaded.
                applyForm.setAcademicRecords(academicRecords);
                uploadForm(applyForm);
            }
        });
    }

    private void initData() {
        // Reads the form stored under the key "ApplyForm" by the screen that started this one; the
        // next button fills and uploads it.
        applyForm = (ApplyForm) getIntent().getSerializableExtra("ApplyForm");
    }

    //校验输入的是否正确
    private boolean checkString(String checkString, int maxNumber) {
        // Returns true only for non-blank text whose integer value lies in 1..maxNumber. Blank
        // text returns false, so deleting every digit also runs the clearing path on a field that
        // is already empty. The parse uses the untrimmed text.
        boolean result = false;
        if (!"".equals(checkString.trim())) {
            int satint = Integer.parseInt(checkString);
            if (satint > 0 && satint <= maxNumber) {
                result = true;
            }
        }
        return result;
    }

    //验证之后得到的数字
    private int checkstringNumber(String checkString) {
        // Maps "" to 0 and otherwise parses the text. Callers pass trimmed text, so a blank field
        // becomes 0.
        return "".equals(checkString) ? 0 : Integer.parseInt(checkString);
    }

    /**
     * 上传申请表
     */
    private void uploadForm(ApplyForm applyForm) {
        // Exceptions thrown while starting the request are printed and dropped, so the screen
        // stays as it is and no message is shown.
        try {
            SelfRequest.uploadReport(applyForm, new OnPushWithDataListener() {
                @Override
                public void onSuccess(String result) {
                    BaseModel model = JsonUtils.fromJsonToEntity(result, BaseModel.class);
                    // Only code 200 counts as success. The next screen is started on top of this
                    // one, which is not finished.
                    if (model.getCode() == 200) {
                        Intent intent = new Intent(context, ApplyTargetReportActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtils.show(context, "网络请求发生错误!");
                    }
                }

                @Override
                public void onFail(String failResult) {
                    ToastUtils.show(context, "网络请求发生错误!");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
