/*
 * Base activity for screens with a shared title bar. onCreate stores context, and onStart looks up
 * the bar views by fixed ids, makes the back area finish the activity and sets the title from the
 * "title" intent extra. The subclass must call setContentView with a layout holding those ids
 * before onStart runs. checkCollect only works after onStart has filled collectButton.
 */
package com.obvira.control.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvira.R;

public class BaseAppcompatActivity extends AppCompatActivity implements View.OnClickListener {
    protected Context context;
    protected LinearLayout backLayout;
    protected ImageButton shareButton;
    protected ImageButton collectButton;
    protected TextView showtitle;
    protected TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If the layout lacks baseactivity_back or baseactivity_text, findViewById returns null
        // and the calls below throw NullPointerException.
        backLayout = (LinearLayout) findViewById(R.id.baseactivity_back);
        shareButton = (ImageButton) findViewById(R.id.baseactivity_share);
        showtitle = (TextView) findViewById(R.id.baseactivity_text);
        collectButton = (ImageButton) findViewById(R.id.baseactivity_collect);
        rightText = (TextView) findViewById(R.id.activity_rightText);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAppcompatActivity.this.finish();
            }
        });

        // If the intent has no "title" extra, the title text is set to null.
        showtitle.setText(fromIntent2String("title"));
    }

    /**
     * Switches the collect icon between its highlighted and plain drawables.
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

    /**
     * Returns null when the extra is absent.
     */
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
