/*
 * Shows a target-university report after the application steps. On creation it tells ActivityUtils
 * to kill the apply activities, then fetches the school report with one GET request. The reply
 * fills a summary block with the score range, reference ranking, and the number and field of
 * required programs, and its school list feeds the first pager page. Missing parts or a failed
 * request fall back to placeholder text. Whatever the outcome, addList then builds a four-page
 * ViewPager with a CircleIndicator, and leaving by the back icon or back key posts an ApplyParams
 * event through EventBus.
 */
package com.obvira.control.activity.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.adapter.MainAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.apply.ReportActivitesFragment;
import com.obvira.control.fragment.apply.ReportBondayServicesFragment;
import com.obvira.control.fragment.apply.ReportSubjectFragment;
import com.obvira.control.fragment.apply.ReportTargetUniversityFragment;
import com.obvira.control.fragment.common.ReportBlurFragment;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.apply.ReportUniversitiy;
import com.obvira.model.apply.SchoolLevel;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.eventbus.ApplyParams;
import com.obvira.widget.httpservice.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * 描    述: 目标大学报告Activity
 */
public class ApplyTargetReportActivity extends AppCompatActivity {
    private ViewPager viewpager;
    private MainAdapter adpater;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private CircleIndicator indicator;
    private Context context;
    private ImageView backImage;
    private TextView sat_title;
    private TextView sat_text;
    private TextView rank_text;
    private TextView number_text;
    private TextView type_text;
    private TextView see_detail;

    //申请学校建议
    private SchoolLevel schoolLevel;
    /**
     * Info icon that opens a blur dialog showing desc; NetewrokError hides it.
     */
    private ImageView report_target_wen;
    /**
     * Description taken from the loaded SchoolLevel; it stays null until a reply with a school
     * level arrives.
     */
    private String desc;
    //第一个Fragment
    private ReportTargetUniversityFragment universityFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_target_report);
        // Clears the apply screens registered earlier through ActivityUtils before this report is
        // shown.
        ActivityUtils.getInstance().killApplyActivity();
        // context must be set before initView, which passes it to DensityUtils.dp2px.
        context = this;
        initView();
        // initData only starts a request, so the pager stays empty until a callback calls addList.
        initData();
    }


    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 4 keeps all four report pages in memory once they are created, so swiping
        // does not rebuild them.
        viewpager.setOffscreenPageLimit(4);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewpager.getLayoutParams();
        // Sets 15 dp margins on both sides, converted to pixels for the current screen density.
        params.rightMargin = params.leftMargin = DensityUtils.dp2px(context, 15);
        viewpager.setLayoutParams(params);
        indicator = (CircleIndicator) findViewById(R.id.type_indicator);
        backImage = (ImageView) findViewById(R.id.imageView_back);
        sat_title = (TextView) findViewById(R.id.sat_title);
        sat_text = (TextView) findViewById(R.id.sat_text);
        rank_text = (TextView) findViewById(R.id.rank_text);
        number_text = (TextView) findViewById(R.id.number_text);
        type_text = (TextView) findViewById(R.id.type_text);
        see_detail = (TextView) findViewById(R.id.see_detail);
        report_target_wen = (ImageView) findViewById(R.id.report_target_wen);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts an ApplyParams event before closing, as onBackPressed does, so subscribers
                // hear about the exit from either path.
                EventBus.getDefault().post(new ApplyParams());
                finish();
            }
        });

        see_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TCAgent.onEvent(context, "冲刺院校建议", "详细建议");
                Intent intent = new Intent(context, ApplyReportSuggestActivity.class);
                // schoolLevel is null until a reply with a school level has arrived; in that case
                // the detail screen starts with no SchoolLevel extra.
                if (schoolLevel != null) {
                    intent.putExtra("SchoolLevel", schoolLevel);
                }
                context.startActivity(intent);
            }
        });

        report_target_wen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows desc, which is still null if no school level has loaded.
                ReportBlurFragment report = ReportBlurFragment.newInstance(16, 4, true, false, false, false, desc);
                report.show(getSupportFragmentManager(), "blur_sample");
            }
        });
    }


    private void initData() {
        // Builds the report URL from HttpContants.REPORTSCHOOL and fetches it with a GET request.
        String url = StringUtils.GetRequestUrl(HttpContants.REPORTSCHOOL);
        HttpRequest.CommonURLGetRequest(url, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                ReportUniversitiy reportUniversitiy = JsonUtils.fromJsonToEntity(result, ReportUniversitiy.class);
                if (reportUniversitiy != null) {
                    //选择学校等级表
                    if (reportUniversitiy.getData() != null) {
                        if (reportUniversitiy.getData().getSchoolLevel() != null) {
                            schoolLevel = reportUniversitiy.getData().getSchoolLevel();
                            desc = schoolLevel.getDesc();
                            // Picks one score range in this order: new SAT if its max is non-zero,
                            // else old SAT, else ACT, else a placeholder. For example, newSatMax
                            // 0, satMin 1900 and satMax 2100 give "SAT成绩：" and "1900-2100分".
                            if (schoolLevel.getNewSatMax() != 0) {
                                sat_title.setText("SAT成绩：");
                                sat_text.setText(schoolLevel.getNewSatMin() + "-" + schoolLevel.getNewSatMax() + "分");
                            } else {
                                if (schoolLevel.getSatMax() != 0) {
                                    sat_title.setText("SAT成绩：");
                                    sat_text.setText(schoolLevel.getSatMin() + "-" + schoolLevel.getSatMax() + "分");
                                } else {
                                    if (schoolLevel.getActMax() != 0) {
                                        sat_title.setText("ACT成绩：");
                                        sat_text.setText(schoolLevel.getActMin() + "-" + schoolLevel.getActMax() + "分");
                                    } else {
                                        sat_title.setText("SAT成绩：");
                                        sat_text.setText("暂无");
                                    }
                                }
                            }
                            // Shows getCnName of the reference record, or the placeholder when
                            // there is no record.
                            if (schoolLevel.getRefRecord() != null) {
                                rank_text.setText(schoolLevel.getRefRecord().getCnName());
                            } else {
                                rank_text.setText("暂无");
                            }
                            // Appends the suffix "个或以上" to the required program count, so 3
                            // becomes "3个或以上".
                            number_text.setText(schoolLevel.getNeedProgramNum() + "个或以上");
                            type_text.setText(schoolLevel.getNeedProgramDomain());
                        } else {
                            // A missing school level resets the summary and hides the info icon,
                            // but a school list in the same reply is still used below.
                            NetewrokError();
                        }
                        // Only a reply that has school infos creates the first page here;
                        // otherwise addList creates an empty one.
                        if (reportUniversitiy.getData().getSchoolInfos() != null) {
                            //包含学校信息的fragment
                            universityFragment = new ReportTargetUniversityFragment();
                            universityFragment.setSchoolinfoList(reportUniversitiy.getData().getSchoolInfos());
                        }
                    } else {
                        NetewrokError();
                    }
                } else {
                    NetewrokError();
                }
                // Reached on every success path, including the error branches, so the pager is
                // always filled once the reply is handled.
                addList();
            }

            @Override
            public void onFail(String failResult) {
                // On failure the summary is reset and the pager still gets its four pages.
                NetewrokError();
                addList();
            }
        });
    }


    //加入fragment List
    private void addList() {
        // Called once from whichever request callback runs. It appends to fragmentList in page
        // order: university, subject, activities, services.
        ReportSubjectFragment subjectfragment = new ReportSubjectFragment();
        ReportActivitesFragment activitiesFragment = new ReportActivitesFragment();
        ReportBondayServicesFragment bondayservicesFragment = new ReportBondayServicesFragment();
        if (universityFragment == null) {
            universityFragment = new ReportTargetUniversityFragment();
        }
        fragmentList.add(universityFragment);
        fragmentList.add(subjectfragment);
        fragmentList.add(activitiesFragment);
        fragmentList.add(bondayservicesFragment);
        adpater = new MainAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(adpater);
        indicator.setViewPager(viewpager);
        // Lets the indicator dots follow later changes to the adapter's page count.
        adpater.registerDataSetObserver(indicator.getDataSetObserver());
    }

    /**
     * 网络报错的情况下的设置
     */
    private void NetewrokError() {
        // Hides the info icon because desc has nothing to show. sat_title keeps whatever text it
        // already had.
        report_target_wen.setVisibility(View.GONE);
        sat_text.setText("暂无");
        rank_text.setText("暂无");
        number_text.setText("暂无");
        type_text.setText("暂无");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The event is then posted so
        // subscribers learn of the exit, as with the back icon.
        super.onBackPressed();
        EventBus.getDefault().post(new ApplyParams());
        finish();
    }
}
