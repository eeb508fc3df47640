/*
 * Organizer detail screen that stores the "organizer_id" extra from its intent in a field when it
 * is created. Both the back row in the layout and the system back key close the screen.
 */
package com.obvira.control.activity.search;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.base.BaseActivity;

/**
 * 主办放详情
 */

public class SearchOrganizerDetailActivity extends BaseActivity {

    private String organizer_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_organizer_detil);
        // This is null when the launching intent carries no "organizer_id" extra.
        organizer_id = getIntent().getStringExtra("organizer_id");

        initView();
        initData();
    }

    private void initView() {
        // Tapping the back row closes the screen the same way the system back key does.
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        TextView view = (TextView) findViewById(R.id.tv_tag);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SearchOrganizerDetailActivity.this.finish();
    }
}
