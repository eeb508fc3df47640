/*
 * Shows an input dialog for entering a new name. The constructor inflates the dialog layout, puts
 * the given current name into a label, and then builds and shows a separate AlertDialog with
 * confirm and cancel buttons. Confirm passes the field's text to TextViewNameListener.getName and
 * shows a success toast. Cancel shows a failure toast. The dialog on screen is the inner
 * longinDialog, built with its own builder, not the SelfDialog instance.
 */
package com.obvira.widget.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obvira.R;

public class SelfDialog extends AlertDialog {
    private Context mContext;
    private TextViewNameListener textViewNameListener;
    /**
     * The dialog that is built and shown from the constructor.
     */
    private AlertDialog longinDialog;
    private EditText medit_new;

    public SelfDialog(Context context, TextViewNameListener textViewNameListener, String name) {
        super(context);
        mContext = context;
        this.textViewNameListener = textViewNameListener;
        // Inflated with a null parent because the view is handed to the builder through setView.
        View longinDialogView = LayoutInflater.from(mContext).inflate(R.layout.layout_self_dialog, null);
        TextView tv_name = (TextView) longinDialogView.findViewById(R.id.tv_name);
        tv_name.setText(name);
        medit_new = (EditText) longinDialogView
                .findViewById(R.id.edit_new);
        medit_new.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //点击时给EditText设置背景
                medit_new.setBackgroundResource(R.drawable.diag);
            }
        });

        longinDialog = new AlertDialog.Builder(mContext)
                .setView(longinDialogView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    // Confirm sends the field text exactly as typed, including an empty string, to
                    // the listener before the toast.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //获取EditText的文本
                        textViewNameListener.getName(medit_new.getText().toString());
                        Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                    }
                })// 设置确定按钮
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //获取EditText的文本
                        getNewName();
                        Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                })//设置取消按钮
                .create();
        // Shown from within the constructor, so creating a SelfDialog puts the dialog on screen at
        // once.
        longinDialog.show();
    }


    public interface TextViewNameListener {
        void getName(String NewName);
    }

    /**
     * Returns the field's current text; this works at any time after construction, because the
     * field is found in the constructor.
     */
    public String getNewName() {

        return medit_new.getText().toString();
    }

}
