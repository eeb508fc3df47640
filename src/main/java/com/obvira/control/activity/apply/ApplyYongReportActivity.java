/*
 * Shows the report for lower-grade students as three fixed pages (subject, activities, services)
 * in a ViewPager with a CircleIndicator, built at once with no network request. Like the target
 * report, it kills the registered apply activities on creation. It posts an ApplyParams event
 * through EventBus when the user leaves by the back icon or the back key.
 */
package com.obvira.control.activity.apply;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvira.R;
import com.obvira.control.adapter.MainAdapter;
import com.obvira.control.fragment.apply.ReportActivitesFragment;
import com.obvira.control.fragment.apply.ReportBondayServicesFragment;
import com.obvira.control.fragment.apply.ReportSubjectFragment;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.widget.eventbus.ApplyParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * 描    述: 低年级的report
 */
public class ApplyYongReportActivity extends AppCompatActivity {
    private ViewPager viewpager;
    private MainAdapter adpater;
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
    private CircleIndicator indicator;
    private Context context;

    //返回键
    private ImageView back_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_yong_report);
        // Clears the apply screens registered through ActivityUtils before this report is shown.
        ActivityUtils.getInstance().killApplyActivity();
        // Set before initView, which uses it to convert the margin from dp to pixels.
        context = this;
        initView();
        // initData must follow initView because it uses the pager and indicator found there.
        initData();
    }

    private void initData() {
        ReportSubjectFragment subjectfragment = new ReportSubjectFragment();
        ReportActivitesFragment activitiesFragment = new ReportActivitesFragment();
        ReportBondayServicesFragment bondayservicesFragment = new ReportBondayServicesFragment();
        fragmentList.add(subjectfragment);
        fragmentList.add(activitiesFragment);
        fragmentList.add(bondayservicesFragment);
        adpater = new MainAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adpater);
        indicator.setViewPager(viewpager);
        // Keeps the indicator dots in step with later changes to the adapter.
        adpater.registerDataSetObserver(indicator.getDataSetObserver());
    }

    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 3 keeps all three pages alive once they are created.
        viewpager.setOffscreenPageLimit(3);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
        params.rightMargin = params.leftMargin = DensityUtils.dp2px(context, 15);
        viewpager.setLayoutParams(params);
        indicator = (CircleIndicator) findViewById(R.id.type_indicator);
        back_image = (ImageView) findViewById(R.id.imageView_back);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ApplyParams());
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the event is posted after it so
        // subscribers learn of the exit.
        super.onBackPressed();
        EventBus.getDefault().post(new ApplyParams());
        finish();
    }
}
