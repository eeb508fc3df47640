/*
 * Works like the AppCompat base activity but on FragmentActivity, and also darkens the status bar
 * in onCreate. onStart binds the title-bar views by id and sets the title from the "title" extra.
 * It routes the back area through onBackPressed, which calls finish after the default handling.
 * Layouts must provide those ids before onStart.
 */
package com.obvira.control.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.tool.utils.StatusBarUtils;

public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
    protected Context context;
    protected LinearLayout backLayout;
    protected ImageButton shareButton;
    protected ImageButton collectButton;
    protected TextView showtitle;
    protected TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied to the window as soon as the activity is created.
        StatusBarUtils.darkStatusBar(getWindow());
        context = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onStart() {
        super.onStart();
        backLayout = (LinearLayout) findViewById(R.id.baseactivity_back);
        shareButton = (ImageButton) findViewById(R.id.baseactivity_share);
        showtitle = (TextView) findViewById(R.id.baseactivity_text);
        collectButton = (ImageButton) findViewById(R.id.baseactivity_collect);
        rightText = (TextView) findViewById(R.id.activity_rightText);
        // Going through onBackPressed, instead of finishing directly, means a subclass override of
        // onBackPressed also runs when the title-bar back area is tapped.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseFragmentActivity.this.onBackPressed();
            }
        });

        // The title is null when the intent carries no "title" extra.
        showtitle.setText(fromIntent2String("title"));
    }

    /**
     * Needs collectButton, which is assigned only in onStart.
     */
    protected void checkCollect(boolean isCollect) {
        if (isCollect) {
            collectButton.setBackgroundResource(R.drawable.activitydetail_collection_hl);
        } else {
            collectButton.setBackgroundResource(R.drawable.activitydetail_collection);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected String fromIntent2String(String code) {
        return getIntent().getStringExtra(code);
    }

    /**
     * Returns -1 when the extra is absent, and the method below returns false.
     */
    protected int fromIntent2Int(String type) {
        return getIntent().getIntExtra(type, -1);
    }

    protected Boolean fromIntent2Boolean(String type) {
        return getIntent().getBooleanExtra(type, false);
    }

    @Override
    public void onClick(View v) {

    }
}
