/*
 * Success dialog with a single confirm button that closes both the dialog and the activity that
 * opened it. onCreate inflates the layout, binds the button in initView, registers this class as
 * its click listener, then sets the content view. initView must run before initListener, because
 * initListener uses the field that initView fills.
 */
package com.obvira.control.dialog.activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvira.R;

public class ActivitiesOrderDialog extends Dialog implements View.OnClickListener {
    private TextView confirmText;
    private Activity activity;
    private View view;
    public ActivitiesOrderDialog(Activity activity) {
        super(activity, R.style.Translucent_NoTitle);
        this.activity=activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view= getLayoutInflater().inflate(R.layout.activitiesdetail_order_success,null);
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
            // Dismisses before finishing so that the dialog's window is removed while the activity
            // that owns it is still alive.
            case R.id.confirmText:
                dismiss();
                activity.finish();
                break;
        }
    }
}
