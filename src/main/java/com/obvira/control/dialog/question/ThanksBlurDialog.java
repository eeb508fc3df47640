/*
 * Thank-you dialog with one confirm button that closes both the dialog and the activity that
 * opened it. onCreate inflates the layout, binds the button, registers this class as its listener
 * and then sets the content view. initView must come before initListener, which uses the bound
 * field.
 */
package com.obvira.control.dialog.question;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvira.R;

public class ThanksBlurDialog extends Dialog implements View.OnClickListener {
    private TextView confirmText;
    private Activity activity;
    private View view;
    public ThanksBlurDialog(Activity activity) {
        super(activity, R.style.Translucent_NoTitle);
        this.activity=activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view= getLayoutInflater().inflate(R.layout.question_thanks_putquestion,null);
        initView();
        initData();
        initListener();
        setContentView(view);
    }

    private void initView() {
        confirmText=(TextView)view.findViewById(R.id.confirmText);
    }

    private void initData() {

    }

    private void initListener() {
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            // Dismissing first removes the window while its owning activity is still alive;
            // finishing then returns the user to whatever screen lies beneath.
            case R.id.confirmText:
                dismiss();
                activity.finish();
                break;
        }
    }
}
