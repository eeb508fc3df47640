/*
 * Shows the fixed 关于我们 layout and sets the title through showtitle, inherited from
 * BaseFragmentActivity, in onStart, so the title is set again on every return.
 */
package com.obvira.control.activity.self;

import android.os.Bundle;

import com.obvira.R;
import com.obvira.control.base.BaseFragmentActivity;

/**
 * 关于我们
 */
public class AboutBondyActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void onStart() {
        super.onStart();
        showtitle.setText("关于我们");
    }
}
