/*
 * Shows a static contact page: one text line with a contact ID drawn in the accent colour, and a
 * back area that closes the screen.
 */
package com.obvira.control.activity.apply;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obvira.R;

public class ApplyBondayServiceActivity extends AppCompatActivity {
    private FrameLayout backLayout;
    private TextView textView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_bonday_service);
        backLayout = (FrameLayout) findViewById(R.id.back_layout);
        textView = (TextView) findViewById(R.id.bonday_wxtext);
        // Html.fromHtml turns the font tag into colour spans, so only the ID part is coloured.
        textView.setText(Html.fromHtml("添加棒呆老师微信号：<font color=#FF510c>demo_wechat_id</font>"));
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
