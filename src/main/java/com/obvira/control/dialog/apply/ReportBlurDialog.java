/*
 * Shows a fixed suggestion sentence followed by a target supplied by the caller and highlighted in
 * colour, with a back icon that closes the dialog. The target comes from setDesc and is read once
 * in onCreate. It must therefore be set before the dialog is first shown, and later calls do not
 * change the displayed text.
 */
package com.obvira.control.dialog.apply;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.R;

public class ReportBlurDialog extends Dialog implements View.OnClickListener {
    private TextView show_sugget;
    private ImageView dismiss;
    private Activity activity;
    private View view;
    /**
     * Target text appended to the sentence; read only by initData.
     */
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ReportBlurDialog(Activity activity) {
        super(activity, R.style.Translucent_NoTitle);
        this.activity=activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view= getLayoutInflater().inflate(R.layout.report_suggest,null);
        initView();
        initData();
        initListener();
        setContentView(view);
    }

    private void initView() {
        dismiss=(ImageView)view.findViewById(R.id.suggest_back);
        show_sugget=(TextView)view.findViewById(R.id.show_suggest);
    }

    private void initData() {
        String sugget ="根据学生所提供的标化考试成绩，课外活动和在校成绩的情况，建议冲刺目标院校为";
        // fromHtml parses the font tag, so only desc takes the colour. For example, desc "X"
        // renders as the plain prefix followed by X in #FF510c.
        show_sugget.setText(Html.fromHtml(sugget+"<font color=#FF510c>"+desc+"</font>"));
    }

    private void initListener() {
        dismiss.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Only the dialog closes here; the host activity stays open, unlike the confirm
            // dialogs.
            case R.id.suggest_back:
                dismiss();
                break;
        }
    }
}
