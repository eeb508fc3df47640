/*
 * Shows and edits the user's contact details, identity, age band, overseas flag and test scores,
 * then sends them to the server. The user passed in the intent fills both the views and two
 * request objects: peopleInformation for the profile fields and questionPager for the scores. Each
 * clickable field opens a dialog whose callback writes to the view and to the matching request
 * object together. The save button in the title bar attaches the scores to peopleInformation and
 * posts it; a 200 reply closes the screen with result code 100.
 */
package com.obvira.control.activity.self;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obvira.R;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.base.BaseModel;
import com.obvira.model.form.PeopleInformation;
import com.obvira.model.form.QuestionPagerScore;
import com.obvira.model.login.UserInfoNew;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 自我详细信息
 */
public class SelfInfoActivity extends BaseFragmentActivity {
    /**
     * The nine views are filled from the passed user and then act only as click targets that open
     * edit dialogs. They are bound in initView, so they are null until onCreate has run it.
     */
    private TextView et_weichat;
    private TextView et_email;
    private TextView tv_identity;
    private TextView tv_age;
    private TextView tv_abroad;
    private TextView et_sat;
    private TextView et_act;
    private TextView et_toefl;
    private TextView et_ielts;
    /**
     * Built in UpdateUserInfo and filled there when the passed user has a question paper. The dialog callbacks
     * write into it as the user edits, and the save button sends it.
     */
    private PeopleInformation peopleInformation;    //用户所要提交的信息
    /**
     * Score holder created fresh in UpdateUserInfo, updated on each keystroke by the score
     * dialogs, and only attached to peopleInformation when the save button posts.
     */
    private QuestionPagerScore questionPager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because UpdateUserInfo writes straight into the views
        // that initView looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_info);

        initView();
        initData();
        initListener();
    }

    private void initListener() {
        // Each view registers the activity itself as its listener, so every tap goes to onClick
        // below, which picks the dialog by view id.
        et_weichat.setOnClickListener(this);
        et_email.setOnClickListener(this);
        tv_identity.setOnClickListener(this);
        tv_age.setOnClickListener(this);
        tv_abroad.setOnClickListener(this);
        et_sat.setOnClickListener(this);
        et_act.setOnClickListener(this);
        et_toefl.setOnClickListener(this);
        et_ielts.setOnClickListener(this);

    }


    private void initData() {
        Intent intent= getIntent();
        // The "data" extra must be present and hold a UserInfoNew, since UpdateUserInfo calls
        // getQuestionpaper on it with no null check.
        UserInfoNew userDetailData = (UserInfoNew) intent.getSerializableExtra("data");
        UpdateUserInfo(userDetailData);
    }


    private void UpdateUserInfo(UserInfoNew userDetailData) {
        // Both request objects are recreated here, so any earlier edits are dropped. If the user
        // has no question paper, they stay empty and the views keep their layout text.
        peopleInformation = new PeopleInformation();
        questionPager = new QuestionPagerScore();
        if(userDetailData.getQuestionpaper()!= null) {

            et_weichat.setText(userDetailData.getQuestionpaper().getWeChatId());    //微信号
            et_email.setText(userDetailData.getQuestionpaper().getEmail());    //邮箱
            tv_identity.setText(userDetailData.getQuestionpaper().getDegree());    //身份
            tv_age.setText(userDetailData.getQuestionpaper().getAgePeriod());  //年龄
            // The tag stores the list index of the current answer, 0 for yes and 1 for no, and the
            // overseas dialog reads it back to preselect that row.
            if(userDetailData.getQuestionpaper().isOverSeas()) {
                tv_abroad.setText("是");
                tv_abroad.setTag(0);
                peopleInformation.setIsOverSeas(true);
            }
            else {
                tv_abroad.setTag(1);
                peopleInformation.setIsOverSeas(false);
                tv_abroad.setText("否");
            }
            peopleInformation.setWeChatId(userDetailData.getQuestionpaper().getWeChatId()); //微信号
            peopleInformation.setEmail(userDetailData.getQuestionpaper().getEmail());   //邮箱
            peopleInformation.setDegree(userDetailData.getQuestionpaper().getDegree()); //身份
            peopleInformation.setAgePeriod(userDetailData.getQuestionpaper().getAgePeriod());   //年龄

            // Scores are copied only when the paper has a score block; without one, questionPager
            // keeps its default values and the score views keep their layout text.
            if (userDetailData.getQuestionpaper().getQuestionPaperScore()!= null) {
                String sat = userDetailData.getQuestionpaper().getQuestionPaperScore().getSat();
                String act = userDetailData.getQuestionpaper().getQuestionPaperScore().getAct();
                String toefl = userDetailData.getQuestionpaper().getQuestionPaperScore().getToefl();
                String ielts = userDetailData.getQuestionpaper().getQuestionPaperScore().getIelts();

                // An empty score shows a prompt in the view, but the empty string itself is still
                // copied into questionPager below, so a save sends it unchanged.
                et_sat.setText("".equals(sat) ? "请输入分数" : sat);
                et_act.setText("".equals(act) ? "请输入分数" : act);
                et_toefl.setText("".equals(toefl) ? "请输入分数" : toefl);
                et_ielts.setText("".equals(ielts) ? "请输入分数" : ielts);

                questionPager.setSat(sat);
                questionPager.setAct(act);
                questionPager.setToefl(toefl);
                questionPager.setIelts(ielts);
            }


        }
    }

    private void initView() {
        et_weichat=(TextView)findViewById(R.id.et_weichat);
        et_email=(TextView)findViewById(R.id.et_email);
        tv_identity=(TextView)findViewById(R.id.tv_identity);
        tv_age=(TextView)findViewById(R.id.tv_age);
        tv_abroad=(TextView)findViewById(R.id.tv_abroad);
        et_sat=(TextView)findViewById(R.id.et_sat);
        et_act=(TextView)findViewById(R.id.et_act);
        et_toefl=(TextView)findViewById(R.id.et_toefl);
        et_ielts=(TextView)findViewById(R.id.et_ielts);

    }

    /**
     * The save button is set up again on every onStart. Only the click listener set last stays on
     * rightText, so one tap sends one request.
     */
    @Override
    protected void onStart() {
        super.onStart();
        rightText.setText("保存");
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exceptions thrown while the request is built are printed and swallowed, so a
                // failed send leaves the screen open with no message.
                try {
                    postPeopleInformation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_weichat:   //微信号

                String wechattext = et_weichat.getText().toString();
                // alwaysCallInputCallback makes the callback run on every edit, not only on
                // confirm. The view and peopleInformation therefore follow the typed text live,
                // and closing the dialog does not roll them back.
                new MaterialDialog.Builder(this)
                        .content("请输入您的微信号")
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                        .positiveText("确定")
                        .alwaysCallInputCallback()
                        .input(wechattext, wechattext, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                dialog.setContent("请输入您的微信号");
                                et_weichat.setText(input);
                                peopleInformation.setWeChatId(input.toString());    //微信号
                            }
                        })
                        .show();
                break;

            case R.id.et_email: //邮箱
                String emailtext = et_email.getText().toString();
                new MaterialDialog.Builder(this)
                        .content("请输入您的邮箱")
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                        .positiveText("确定")
                        .alwaysCallInputCallback()
                        .input(emailtext, emailtext, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // The email text is stored as typed. Only the keyboard type hints
                                // at the format, and the text itself is never checked.
                                dialog.setContent("请输入您的邮箱");
                                et_email.setText(input);
                                peopleInformation.setEmail(input.toString());   //邮箱
                            }
                        })
                        .show();
                break;

            case R.id.tv_identity:  //身份
                //单选对话框
                new MaterialDialog.Builder(this)
                        .content("身份")
                        .items(R.array.role)
                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // The list always opens with its first item preselected, whatever
                                // the current degree is. Picking an item updates both the view and
                                // peopleInformation at once.
                                peopleInformation.setDegree(text.toString());   //身份
                                tv_identity.setText(text);
                                return true;
                            }
                        })
                        .positiveText("确定")
                        .show();
                break;

            case R.id.tv_age:   //年龄
                new MaterialDialog.Builder(this)
                        .content("年龄")
                        .items(R.array.age)
                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // Like the identity list, this dialog always preselects the first
                                // age band rather than the one currently shown.
                                peopleInformation.setAgePeriod(text.toString());
                                tv_age.setText(text);//年龄
                                return true;
                            }
                        })
                        .positiveText("确定")
                        .show();
                break;

            case R.id.tv_abroad:    //海外经历
                new MaterialDialog.Builder(this)
                        .content("海外经历")
                        .items(R.array.oversea)
                        .itemsCallbackSingleChoice(tv_abroad.getTag() != null ? (Integer) tv_abroad.getTag() : -1, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // Only indexes 0 and 1 change the flag; any other index leaves
                                // isOverSeas as it was, though the view still shows the picked
                                // text.
                                switch (which) {
                                    case 0:
                                        peopleInformation.setIsOverSeas(true);
                                        break;
                                    case 1:
                                        peopleInformation.setIsOverSeas(false);
                                        break;
                                }
                                tv_abroad.setText(text);
                                return true;
                            }
                        })
                        .positiveText("确定")
                        .show();
                break;

            case R.id.et_sat:   //SAT分数
                // The current view text becomes both the hint and the prefilled input. When no
                // score is set, that text is the prompt text.
                String text = et_sat.getText().toString();
                new MaterialDialog.Builder(this)
                        .content("请输入您的SAT分数")
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                        .positiveText("确定")
                        .alwaysCallInputCallback()
                        .input(text, text, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // A blank or whitespace-only entry disables the confirm button and
                                // leaves the last stored score in place. Any other entry enables
                                // it again below.
                                if (input.toString().trim().equalsIgnoreCase("")) {
                                    dialog.setContent("分数不能为空！");
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                } else {
                                    dialog.setContent("请输入您的SAT分数");
                                    // SAT must be a whole number from 1 to 2400. For example,
                                    // "1500" is stored, while "2500", "0" or "15a" shows the
                                    // prompt text and stores "" in questionPager.
                                    if (checkString(input.toString(), 2400)) {
                                        et_sat.setText(input);
                                        questionPager.setSat(input.toString());
                                    } else {
                                        et_sat.setText("请输入您的分数");
                                        questionPager.setSat("");
                                    }
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                }
                            }
                        })
                        .show();
                break;

            case R.id.et_act://ACT分数
                String acttext = et_act.getText().toString();
                new MaterialDialog.Builder(this)
                        .content("请输入您的ACT分数")
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                        .positiveText("确定")
                        .alwaysCallInputCallback()
                        .input(acttext, acttext, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                if (input.toString().trim().equalsIgnoreCase("")) {
                                    dialog.setContent("分数不能为空！");
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                } else {

                                    // The ACT limit is 36, so "30" is stored and "40" resets the
                                    // score to "". Here the dialog text is reset after the check,
                                    // whereas the other score dialogs reset it before.
                                    if (checkString(input.toString(), 36)) {
                                        et_act.setText(input);
                                        questionPager.setAct(input.toString());
                                    } else {
                                        et_act.setText("请输入您的分数");
                                        questionPager.setAct("") ;
                                    }
                                    dialog.setContent("请输入您的ACT分数");
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                }
                            }
                        })
                        .show();
                break;

            case R.id.et_toefl://托福分数
                String toefltext = et_toefl.getText().toString();
                new MaterialDialog.Builder(this)
                        .content("请输入您的托福分数")
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                        .positiveText("确定")
                        .alwaysCallInputCallback()
                        .input(toefltext, toefltext, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                if (input.toString().trim().equalsIgnoreCase("")) {
                                    dialog.setContent("分数不能为空！");
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                } else {
                                    dialog.setContent("请输入您的托福分数");
                                    // The TOEFL limit is 120, so "105" is kept and "121" clears
                                    // the stored score.
                                    if (checkString(input.toString(), 120)) {
                                        et_toefl.setText(input);
                                        questionPager.setToefl(input.toString());
                                    } else {
                                        et_toefl.setText("请输入您的分数");
                                        questionPager.setToefl("") ;
                                    }
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                }
                            }
                        })
                        .show();
                break;

            case R.id.et_ielts://雅思分数
                String ieltstext = et_ielts.getText().toString();
                new MaterialDialog.Builder(this)
                        .content("请输入您的雅思分数")
                        .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                        .positiveText("确定")
                        .alwaysCallInputCallback()
                        .input(ieltstext, ieltstext, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                if (input.toString().trim().equalsIgnoreCase("")) {
                                    dialog.setContent("分数不能为空！");
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                } else {
                                    // Unlike the three integer scores, the IELTS check allows one
                                    // decimal place.
                                    dialog.setContent("请输入您的雅思分数");
                                    // IELTS input must be a band above 0 and up to 9, in steps of
                                    // 0.5. For example, "7" and "6.5" pass, while "9.5" fails.
                                    if (checkIelts(input.toString())) {
                                        et_ielts.setText(input);
                                        questionPager.setIelts(input.toString());
                                    } else {
                                        et_ielts.setText("请输入您的分数");
                                        questionPager.setIelts("");
                                    }
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                }
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }

    private void postPeopleInformation() throws Exception {
        // The scores are attached only at this point, so questionPager edits made after the last
        // save are sent with the next one.
        peopleInformation.setQuestionPaperScore(questionPager);

        HttpRequest.requestpeopleInformation(peopleInformation, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                BaseModel baseModel = JsonUtils.fromJsonToEntity(result, BaseModel.class);
                // Only code 200 counts as saved. Any other code shows the same retry toast as a
                // network failure and keeps the screen open.
                if(baseModel.getCode()== 200){
                        // Result code 100 tells the calling screen that the profile changed; the
                        // toast is shown after finish so it stays visible on the screen beneath.
                        setResult(100);
                        finish();
                    ToastUtils.show(context,"保存成功！",Toast.LENGTH_SHORT);
                }else{
                    ToastUtils.show(context,"网络出现问题 ,请重试！",Toast.LENGTH_SHORT);
                }
                // The raw reply is logged whether or not the save succeeded.
                Log.i("data", "当前数据的值为：" + result);
            }

            @Override
            public void onFail(String failResult) {
                Log.i("data", "请求失败后的值为：" + failResult);
                ToastUtils.show(context,"网络出现问题 ,请重试！",Toast.LENGTH_SHORT);

            }

        });


    }

    /**
     * 检测字符串是否符合要求
     */

    private boolean checkString(String checkString, int maxNumber) {

        // Returns true only for digit-only text whose value is above 0 and at most maxNumber.
        boolean result = false;
        if (isNumeric(checkString)) {
            try {
                // A digit string too long for an int, such as "99999999999", throws
                // NumberFormatException and yields false without a toast.
                int satint = Integer.parseInt(checkString);
                if (satint > 0 && satint <= maxNumber) {
                    result = true;
                }
            } catch (NumberFormatException e) {
                result = false;
            }
        } else {
            // The toast appears only for text that is not all digits. Since the score dialogs call
            // this on every keystroke, each bad keystroke shows it again.
            ToastUtils.show(context, "请输入分数！", Toast.LENGTH_SHORT);    //分数错误
        }
        return result;
    }

    private boolean checkIelts(String value) {
        // The pattern allows one digit with an optional ".0" or ".5", so "10" or "6.25" fails here
        // and shows the toast. "0" passes the pattern, then fails the range check without a toast.
        if (value.matches("[0-9](\\.[05])?")) {
            double score = Double.parseDouble(value);
            return score > 0 && score <= 9;
        }
        ToastUtils.show(context, "请输入分数！", Toast.LENGTH_SHORT);    //分数错误
        return false;
    }

    /**
     * 去验证用户输入的字符串是否全是数字
     *
     * @return 返回值为true时为全是数字
     */
    public boolean isNumeric(String value) {
        // The star lets the empty string match too, so "" counts as numeric here; the callers
        // reject blank input before calling checkString.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(value);
        return isNum.matches();
    }


}
