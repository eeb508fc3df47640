/*
 * Fills a college application detail page from an ApplyInfo that the host must pass to
 * setApplyInfo before the view is built. onCreateViewLazy inflates the layout and then runs
 * initView, initData and initListener in that order. initView looks up the views and seeds each of
 * the three toggle labels' tags with false. initData binds three CollegeAcademicListAdapter lists,
 * the SAT text and the FA list, and builds a row of deadline columns in code. initListener makes
 * each label flip the Boolean in its tag and call showAllSzie on the matching adapter; when
 * applyInfo is null nothing is bound and the labels do nothing.
 */
package com.obvira.control.fragment.apply;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.adapter.apply.CollegeAcademicListAdapter;
import com.obvira.control.adapter.apply.CollegeApplyFAListAdapter;
import com.obvira.model.apply.ApplyInfo;
import com.obvira.model.apply.DeadLines;
import com.obvira.tool.utils.DateUtils;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.widget.customview.ListViewInScrollView;
import com.obvira.widget.viewpagerIndictor.fragment.LazyFragment;

public class ApplyCollegeRelevantFragment extends LazyFragment {

    /**
     * Only data source for the page; initData reads it once, so it has to be set before
     * onCreateViewLazy runs, and the click listeners check it against null.
     */
    private ApplyInfo applyInfo;
    private ListViewInScrollView academicListView;
    private ListViewInScrollView applyRequestListView;
    private ListViewInScrollView internationalListView;
    private ListViewInScrollView applyFaListView;

    private TextView academicTextView;
    private TextView applyRequestTextView;
    private TextView internationalTextView;

    private TextView newSatText;

    private Context context;
    /**
     * This adapter and the two below are created only in initData, only when applyInfo is
     * non-null; the click listeners rely on that same null check before using them.
     */
    private CollegeAcademicListAdapter acadeAdapter;
    private CollegeAcademicListAdapter applyrequestAdapter;
    CollegeAcademicListAdapter internationalAdapter;

    /**
     * Container that receives the deadline columns and spacer views generated in initData.
     */
    private LinearLayout time_Layout;
    public ApplyInfo getApplyInfo() {
        return applyInfo;
    }

    /**
     * Only stores the reference; nothing here rebinds views, so a call made after initData has run
     * does not change what is shown.
     */
    public void setApplyInfo(ApplyInfo applyInfo) {
        this.applyInfo = applyInfo;
    }
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before initView calls findViewById, and initView must run before
        // initData and initListener because both use the fields it fills.
        setContentView(R.layout.fragment_applycollege_relevant);
        // Stored before initData, which passes it to every adapter and to each view it creates.
        context = getActivity();
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        academicTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(applyInfo!=null){
                    // The tag is seeded with false in initView, so the unboxing cast always finds
                    // a Boolean; a label left without a tag would make this cast throw a
                    // NullPointerException.
                    boolean isopen = (boolean) academicTextView.getTag();
                    // A false tag means collapsed: the first tap relabels the control and passes
                    // true to showAllSzie.
                    if(!isopen){
                        academicTextView.setText("折叠");
                        acadeAdapter.showAllSzie(true);

                    }else{
                        academicTextView.setText("展开查看");
                        acadeAdapter.showAllSzie(false);
                    }
                    // Stores the flipped state so the next tap takes the other branch.
                    academicTextView.setTag(!isopen);
                }
            }
        });
        applyRequestTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(applyInfo!=null){
                    // Same expand/collapse toggle as the academic list, driving the
                    // freshman-requirements adapter.
                    boolean isopen = (boolean) applyRequestTextView.getTag();
                    if(!isopen){
                        applyRequestTextView.setText("折叠");
                        applyrequestAdapter.showAllSzie(true);

                    }else{
                        applyRequestTextView.setText("展开查看");
                        applyrequestAdapter.showAllSzie(false);
                    }
                    applyRequestTextView.setTag(!isopen);
                }
            }
        });
        internationalTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(applyInfo!=null){
                    // Same toggle again, for the international-requirements adapter.
                    boolean isopen = (boolean) internationalTextView.getTag();
                    if(!isopen){
                        internationalTextView.setText("折叠");
                        internationalAdapter.showAllSzie(true);

                    }else{
                        internationalTextView.setText("展开查看");
                        internationalAdapter.showAllSzie(false);
                    }
                    internationalTextView.setTag(!isopen);
                }
            }
        });
    }

    private void initView() {
        academicListView = (ListViewInScrollView) findViewById(R.id.school_listview_academic);//学术准备
        academicTextView = (TextView) findViewById(R.id.school_listview_academic_seeAll);//学术准备查看全部
        // Each toggle label starts with tag false, the collapsed state that the click listeners
        // read and cast.
        academicTextView.setTag(false);
        time_Layout = (LinearLayout) findViewById(R.id.time_layout);
        applyRequestListView = (ListViewInScrollView) findViewById(R.id.school_listview_applyrequest);//大一申请要求
        applyRequestTextView = (TextView) findViewById(R.id.school_listview_applyrequest_seeAll);
        applyRequestTextView.setTag(false);
        internationalListView = (ListViewInScrollView) findViewById(R.id.school_listview_international);//国际生申请要求
        internationalTextView = (TextView) findViewById(R.id.school_listview_international_seeAll);
        internationalTextView.setTag(false);
        newSatText = (TextView) findViewById(R.id.school_newSat_text);
        applyFaListView = (ListViewInScrollView) findViewById(R.id.school_listview_applyfa);

    }

    private void initData() {
        // When no ApplyInfo was supplied, every list stays without an adapter and time_Layout
        // stays empty.
        if(applyInfo!=null){
            acadeAdapter = new CollegeAcademicListAdapter(context,applyInfo.getAcademicPreparation());
            academicListView.setAdapter(acadeAdapter);

            applyrequestAdapter = new CollegeAcademicListAdapter(context,applyInfo.getFreshmanRequirements());
            applyRequestListView.setAdapter(applyrequestAdapter);

            internationalAdapter = new CollegeAcademicListAdapter(context,applyInfo.getInternationalRequirements());
            internationalListView.setAdapter(internationalAdapter);

            newSatText.setText(applyInfo.getNewSATDesc());

            CollegeApplyFAListAdapter faListAdapter = new CollegeApplyFAListAdapter(context,applyInfo.getApplyFARequirements());
            applyFaListView.setAdapter(faListAdapter);

            // Each deadline becomes a vertical column holding a date, a 19dp icon and a title.
            // Three deadlines give column, spacer, column, spacer, column.
            for(int i = 0;i<applyInfo.getDeadLines().size(); i++){
                DeadLines deadlines = (DeadLines) applyInfo.getDeadLines().get(i);
                // The deadline value is turned into display text by DateUtils.long2StringforMD3
                // before it goes into the top label.
                String data = DateUtils.long2StringforMD3(deadlines.getDeadLine());
                TextView tvtop = new TextView(context);
                tvtop.setText(data);
                tvtop.setGravity(Gravity.CENTER);
                tvtop.setTextSize(13);
                tvtop.setTextColor(Color.parseColor("#4a4a4a"));
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParams.topMargin = DensityUtils.dp2px(context,10);
                tvParams.bottomMargin= DensityUtils.dp2px(context,8);
                tvtop.setLayoutParams(tvParams);

                ImageView imageView = new ImageView(context);
                imageView.setBackgroundResource(R.drawable.apply_college_ea);
                LinearLayout.LayoutParams tvParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // Fixed width and height override the WRAP_CONTENT passed to the constructor, so
                // the icon keeps the same size whatever the drawable is.
                tvParams3.width = DensityUtils.dp2px(context,19);
                tvParams3.height = DensityUtils.dp2px(context,19);
                imageView.setLayoutParams(tvParams3);

                TextView tvtitle = new TextView(context);
                tvtitle.setText(deadlines.getTitle());
                tvtitle.setTextSize(15);
                tvtitle.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams tvParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParams2.topMargin = DensityUtils.dp2px(context,8);
                tvParams2.bottomMargin = DensityUtils.dp2px(context,10);
                tvtitle.setLayoutParams(tvParams2);

                LinearLayout layout = new LinearLayout(context);
                layout.addView(tvtop);
                layout.addView(imageView);
                layout.addView(tvtitle);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                layout.setLayoutParams(params);
                // No spacer goes before the first column, so n deadlines produce n-1 spacers. Each
                // spacer has width 0 and weight 1, so the spacers share the leftover width equally
                // between the columns.
                if(i!=0){
                    View view = new View(context);
                    // Fully transparent ARGB, so the spacer only takes up room.
                    view.setBackgroundColor(Color.parseColor("#00000000"));
                    LinearLayout.LayoutParams paramsView = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1);
                    view.setLayoutParams(paramsView);
                    time_Layout.addView(view);
                }
                time_Layout.addView(layout);
            }
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
    }


}
