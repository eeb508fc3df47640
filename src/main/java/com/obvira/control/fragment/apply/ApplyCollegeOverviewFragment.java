/*
 * Shows one school's profile, taken from a SchoolInfos object handed in through the setter before
 * the lazy view is built. onCreateViewLazy inflates the layout, initView binds the widgets, sizes
 * the pie charts and wires the two expand/collapse toggles, and initData then fills each section.
 * Any section whose data is null or empty is hidden. Admission figures feed three two-slice
 * MPAndroidChart pies, and at most three class-size ranges feed a horizontal bar chart. The shared
 * xAxisFormatter must be created by sethorizontalchart before setHorizontalBarChartData passes it
 * the bar titles.
 */
package com.obvira.control.fragment.apply;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.obvira.R;
import com.obvira.control.adapter.apply.CollegeHotListAdapter;
import com.obvira.control.adapter.apply.CollegeSettingListAdapter;
import com.obvira.control.adapter.apply.RecyclerAdapter;
import com.obvira.model.apply.CalssSzie;
import com.obvira.model.apply.SchoolInfos;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.widget.chart.CustomAxisValueFormatter;
import com.obvira.widget.customview.ListViewInScrollView;
import com.obvira.widget.viewpagerIndictor.fragment.LazyFragment;

import java.util.ArrayList;

/**
 * 学校概况：基本信息、录取数据、班级规模、校园景色、校园设置与热门专业
 */

public class ApplyCollegeOverviewFragment extends LazyFragment {

    /**
     * Set from getActivity() when the lazy view is created; the screen-width and adapter calls
     * below read it.
     */
    private Context context;

    /**
     * Read only by initData during view creation and by the settings toggle, so it must be set
     * before the lazy view is built; null hides the whole scroll view.
     */
    private SchoolInfos schoolInfos;// 学校信息类


    private RecyclerView recyclerView;
    private HorizontalBarChart horizontalchart1;
    private ListViewInScrollView hot_Listview;
    private ListViewInScrollView setting_ListView;// 校园设置
    private PieChart piechart1, piechart2, piechart3;
    /**
     * Created in sethorizontalchart and later given the bar titles by setHorizontalBarChartData,
     * so those two calls must run in that order.
     */
    private CustomAxisValueFormatter xAxisFormatter;
    /**
     * Assigned only when getCollegeSettings() is non-null; the settings toggle checks the same
     * condition before touching it.
     */
    private CollegeSettingListAdapter setttingAdapter;
    private NestedScrollView nestedScrollView;// 滚动视图
    private TextView cnName, fee, enName, addresss, desc, desc_seeAll, applypeople, student_rate, setting_seeAll,
            people, school_setting_text;
    private LinearLayout horizontalchart_layout, introduction_layout, school_layout, piechat_layout, hot_layout, setting_layout;


    public SchoolInfos getSchoolInfos() {
        return schoolInfos;
    }

    /**
     * initData runs only from onCreateViewLazy, so a value set after the view exists does not
     * refresh what is shown.
     */
    public void setSchoolInfos(SchoolInfos schoolInfos) {
        this.schoolInfos = schoolInfos;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be inflated before initView looks up views, and initView must finish
        // before initData writes to them.
        setContentView(R.layout.fragment_applycollege_overview);
        context = getActivity();
        initView();
        initData();
    }

    private void initView() {
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollview);
        piechat_layout = (LinearLayout) findViewById(R.id.piechat_layout);
        introduction_layout = (LinearLayout) findViewById(R.id.introduction_layout);
        horizontalchart_layout = (LinearLayout) findViewById(R.id.horizontalchart_layout);
        school_layout = (LinearLayout) findViewById(R.id.school_layout);
        setting_layout = (LinearLayout) findViewById(R.id.setting_layout);
        hot_layout = (LinearLayout) findViewById(R.id.hot_layout);
        cnName = (TextView) findViewById(R.id.school_cname);
        enName = (TextView) findViewById(R.id.school_ename);
        fee = (TextView) findViewById(R.id.school_fee);
        addresss = (TextView) findViewById(R.id.school_address);
        people = (TextView) findViewById(R.id.school_people);
        applypeople = (TextView) findViewById(R.id.school_applypeople);
        piechart1 = (PieChart) findViewById(R.id.chart1);
        piechart2 = (PieChart) findViewById(R.id.chart2);
        piechart3 = (PieChart) findViewById(R.id.chart3);
        desc = (TextView) findViewById(R.id.school_desc);
        desc_seeAll = (TextView) findViewById(R.id.school_desc_seeAll);
        // The tag holds a Boolean expanded flag, starting collapsed; each click reads it, flips
        // the text and line limit, then stores the negation.
        desc_seeAll.setTag(false);
        desc_seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isopen = (boolean) desc_seeAll.getTag();
                if (!isopen) {
                    desc_seeAll.setText("折叠");
                    // A 100-line cap acts as "show everything"; collapsing restores the three-line
                    // preview.
                    desc.setMaxLines(100);
                } else {
                    desc_seeAll.setText("展开查看");
                    desc.setMaxLines(3);
                }
                desc_seeAll.setTag(!isopen);
            }
        });
        student_rate = (TextView) findViewById(R.id.school_studentRate);
        horizontalchart1 = (HorizontalBarChart) findViewById(R.id.horizontalchart);
        recyclerView = (RecyclerView) findViewById(R.id.school_recyclerview_horizontal);
        school_setting_text = (TextView) findViewById(R.id.school_setting_text);
        setting_ListView = (ListViewInScrollView) findViewById(R.id.school_listview_seeting);
        setting_seeAll = (TextView) findViewById(R.id.school_listview_seeting_seeAll);
        // Same Boolean-tag toggle as the description, but it asks the list adapter to show all
        // rows or fewer.
        setting_seeAll.setTag(false);
        setting_seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a settings list, no adapter was created, so the click does nothing.
                if (schoolInfos.getCollegeSettings() != null) {
                    boolean isopen = (boolean) setting_seeAll.getTag();
                    if (!isopen) {
                        setting_seeAll.setText("折叠");
                        setttingAdapter.showAllSzie(true);
                    } else {
                        setting_seeAll.setText("展开查看");
                        setttingAdapter.showAllSzie(false);
                    }
                    setting_seeAll.setTag(!isopen);
                }
            }
        });
        hot_Listview = (ListViewInScrollView) findViewById(R.id.school_listview_hot);


        // 设置饼状图的宽高
        LinearLayout.LayoutParams piechart1params = (LinearLayout.LayoutParams) piechart1.getLayoutParams();
        // Each pie is made square with a side of one third of the screen width, e.g. 1080 px wide
        // gives 360 × 360; all three heights use the same computed width.
        piechart1params.width = ScreenUtils.getScreenWidth(context) / 3;
        piechart1params.height = piechart1params.width;
        piechart1.setLayoutParams(piechart1params);
        LinearLayout.LayoutParams piechart2params = (LinearLayout.LayoutParams) piechart2.getLayoutParams();
        piechart2params.width = ScreenUtils.getScreenWidth(context) / 3;
        piechart2params.height = piechart1params.width;
        piechart2.setLayoutParams(piechart2params);
        LinearLayout.LayoutParams piechart3params = (LinearLayout.LayoutParams) piechart3.getLayoutParams();
        piechart3params.width = ScreenUtils.getScreenWidth(context) / 3;
        piechart3params.height = piechart1params.width;
        piechart3.setLayoutParams(piechart3params);
    }

    private void initData() {
        // With no school data nothing else is filled; the whole scrolling content is hidden.
        if (schoolInfos == null) {
            nestedScrollView.setVisibility(View.GONE);
        } else {
            // An empty or null Chinese name falls back to getName().
            if (!(schoolInfos.getCnName() == null || "".equals(schoolInfos.getCnName()))) {
                cnName.setText(schoolInfos.getCnName());
            } else {
                cnName.setText(schoolInfos.getName());
            }
            enName.setText(schoolInfos.getEnName());

            if (schoolInfos.getPosition() != null) {
                // "".equals(null) returns false, so a null name still reaches the null test and
                // gets the placeholder.
                if (!("".equals(schoolInfos.getPosition().getName()) || schoolInfos.getPosition().getName() == null)) {
                    addresss.setText(schoolInfos.getPosition().getName());
                } else {
                    addresss.setText("暂无数据");
                }
            } else {
                addresss.setText("暂无数据");
            }
            // A fee of zero is treated as missing rather than free.
            if (schoolInfos.getFee() == 0) {
                fee.setText("暂无数据");
            } else {
                // The fee is concatenated as-is between "$" and the per-year suffix.
                fee.setText("$" + schoolInfos.getFee() + "/学年");
            }
            // As with the fee, zero people means no data.
            if (schoolInfos.getPeopleNums() == 0) {
                people.setText("暂无数据");
            } else {
                people.setText(schoolInfos.getPeopleNums() + "人");
            }
            // All three pies and the student-ratio line depend on this object, so the whole pie
            // block is shown or hidden together.
            if (schoolInfos.getAdmissionInfo() == null) {// 这个数据用来画饼状图
                piechat_layout.setVisibility(View.GONE);
            } else {
                piechat_layout.setVisibility(View.VISIBLE);
                applypeople.setText("申请人数：" + schoolInfos.getAdmissionInfo().getApplyNums() + "人");
                // Styling is applied before setData so the pies animate and draw with the hole and
                // center text configured.
                setPieChart(piechart1);
                setPieChart(piechart2);
                setPieChart(piechart3);

                // Rates are treated as percentages on a 0–100 scale; the second slice is the
                // complement, e.g. 35.5 gives slices 35.5 and 64.5 and center text "35.5%".
                float admissionRate = (float) schoolInfos.getAdmissionInfo().getAdmissionRate();
                float noadmissionRate = 100 - admissionRate;
                setData(piechart1, admissionRate, noadmissionRate, "#FF510c", "#4a4a4a");
                piechart1.setCenterText(admissionRate + "%");


                float internationalStudentsRate = (float) schoolInfos.getAdmissionInfo().getInternationalStudentsRate();
                setData(piechart2, internationalStudentsRate, 100 - internationalStudentsRate, "#3278ff", "#FF510c");
                piechart2.setCenterText(internationalStudentsRate + "%");

                float maleRate = (float) schoolInfos.getAdmissionInfo().getMaleRate();
                setData(piechart3, maleRate, 100 - maleRate, "#4a4a4a", "#FF510c");
                // The center shows the male rate, a dash line, then the remainder on three lines,
                // e.g. 48.0 gives "48.0%", "————", "52.0%".
                SpannableString spanable = new SpannableString(maleRate + "%" + "\n" + "————" + "\n" + (100 - maleRate) + "%");
                piechart3.setCenterText(spanable);
                student_rate.setText("师生比例" + schoolInfos.getAdmissionInfo().getStudentRate());
            }
            // The empty-string test comes first, but because "".equals(null) is false, a null
            // description also reaches the second test.
            if (!("".equals(schoolInfos.getDesc()) || schoolInfos.getDesc() == null)) {
                desc.setText(schoolInfos.getDesc());
                introduction_layout.setVisibility(View.VISIBLE);
            } else {
                desc.setText("暂无数据");
                introduction_layout.setVisibility(View.GONE);
            }
            //画柱状图
            if (schoolInfos.getClassSize() != null) {
                // sethorizontalchart must come first because it creates the formatter that
                // setHorizontalBarChartData fills.
                horizontalchart_layout.setVisibility(View.VISIBLE);
                sethorizontalchart(horizontalchart1);
                setHorizontalBarChartData(schoolInfos.getClassSize(), horizontalchart1);
            } else {
                horizontalchart_layout.setVisibility(View.GONE);
            }
            // 加载recycleview 本校特色（校园景色）
            if (schoolInfos.getLandscape() != null) {
                school_layout.setVisibility(View.VISIBLE);
                // Landscape items scroll sideways in a horizontal LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                RecyclerAdapter adapter = new RecyclerAdapter(context, schoolInfos.getLandscape());
                recyclerView.setAdapter(adapter);
            } else {
                school_layout.setVisibility(View.GONE);
            }

            // 加载listview 校园设置

            if (schoolInfos.getCollegeSettings() == null) {
                // With no settings list, the section stays visible only if a descriptive text
                // exists to show instead.
                setting_layout.setVisibility(View.VISIBLE);
                if (!("".equals(schoolInfos.getCollegeSettingsDesc()) || schoolInfos.getCollegeSettingsDesc() == null)) {
                    school_setting_text.setText(schoolInfos.getCollegeSettingsDesc());
                    setting_layout.setVisibility(View.VISIBLE);
                } else {
                    setting_layout.setVisibility(View.GONE);
                }
            } else {
                setting_layout.setVisibility(View.VISIBLE);
                // When a list exists it replaces the fallback text view.
                school_setting_text.setVisibility(View.GONE);
                setttingAdapter = new CollegeSettingListAdapter(context, schoolInfos.getCollegeSettings());
                setting_ListView.setAdapter(setttingAdapter);
            }
            // 加载热门专业ListView
            if (schoolInfos.getPopularPrograms() != null) {
                // Popular programs are shown in a ListViewInScrollView adapter; a null list hides
                // the section.
                hot_layout.setVisibility(View.VISIBLE);
                CollegeHotListAdapter hotAdapter = new CollegeHotListAdapter(
                        context,
                        schoolInfos.getPopularPrograms());
                hot_Listview.setAdapter(hotAdapter);
            } else {
                hot_layout.setVisibility(View.GONE);
            }
        }
    }


    // 设置饼状图样式
    private void setPieChart(PieChart mChart) {
        // Slice values are used as given, so callers pass two parts that already sum to 100.
        mChart.setUsePercentValues(false);
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setExtraOffsets(5.f, 10.f, 5.f, 5.f);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterTextColor(Color.parseColor("#686868"));
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // Hole and translucent ring share a 58% radius, leaving a thick ring around the center
        // text.
        mChart.setHoleRadius(58f);
        mChart.setTransparentCircleRadius(58f);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        // Rotation is off, so the first slice stays anchored at angle 0.
        mChart.setRotationEnabled(false);
        mChart.setHighlightPerTapEnabled(true);
        // The Y animation runs for 1400 ms whenever this styling is applied.
        mChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        mChart.setUsePercentValues(false);
    }

    //设置横向柱状图样式
    private void sethorizontalchart(HorizontalBarChart mChart) {
        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);// 数值显示在柱形上方
        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);
        mChart.setMaxVisibleValueCount(10);// 设置最多显示个数
        mChart.setPinchZoom(true);
        mChart.setDrawGridBackground(false);
        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        // Granularity 10 matches the 10-unit spacing of bar x positions, so each axis label lines
        // up with one bar.
        xl.setGranularity(10f);
        xl.setXOffset(10);

        YAxis yl = mChart.getAxisLeft();
        // Both value axes are hidden, but their minimum is pinned to 0 so bars grow from zero.
        yl.setEnabled(false);
        yl.setDrawAxisLine(true);
        yl.setDrawGridLines(false);
        yl.setAxisMinimum(0);

        YAxis yr = mChart.getAxisRight();
        yr.setEnabled(false);
        yr.setDrawAxisLine(true);
        yr.setDrawGridLines(false);
        yr.setAxisMinimum(0);
        // The formatter is built against this chart and maps x positions to the titles set later.
        xAxisFormatter = new CustomAxisValueFormatter(mChart);
        xl.setValueFormatter(xAxisFormatter);
        // Fit-bars pads the x range so the outer bars are not clipped at the edges.
        mChart.setFitBars(true);// 设置自适应大小
        // 设置动画效果
        mChart.animateY(2500);
        // Scaling is turned off after pinch zoom was enabled above, so the final state is
        // non-zoomable.
        mChart.setScaleEnabled(false);
    }

    //饼状图的数据
    private void setData(PieChart mChart, float firstpercent, float seconpercent, String htmlColor1, String htmlColor2) {
        // Exactly two slices: the given share first, then the remainder, drawn in that order
        // around the center.
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        entries.add(new PieEntry(firstpercent, ""));//第一条数据
        entries.add(new PieEntry(seconpercent, ""));//第二条数据
        // NOTE: The order of the entries when being added to the entries array determines their position around the center of the chart.
        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // Slice labels are off; the number appears only through the chart's center text.
        dataSet.setDrawValues(false);
        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Colors map to slices by index, so htmlColor1 paints firstpercent and htmlColor2 paints
        // the second slice.
        colors.add(Color.parseColor(htmlColor1));
        colors.add(Color.parseColor(htmlColor2));

        dataSet.setColors(colors);
        PieData data = new PieData(dataSet);// 把每个份额占整个饼状图的比重数据放入到饼装图数据中，绘制到界面上。
        mChart.setData(data);
        // Passing null clears any previous tap highlight before the redraw that invalidate
        // requests.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    //横向柱状图的数据，取前三项
    private void setHorizontalBarChartData(final ArrayList<CalssSzie> rangeList,
                                           HorizontalBarChart mChart) {
        // Bars sit at x = 0, 10, 20; with the bar width of 6 set below, that leaves a 4-unit gap
        // between bars.
        float space = 10;
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        ArrayList<String> titleList = new ArrayList<>();
        // Up to three items are read; any beyond the third are ignored.
        for (int i = 0; i < Math.min(3, rangeList.size()); i++) {
            float val = (float) rangeList.get(i).getRate();
            titleList.add(rangeList.get(i).getTitle());
            // Index i becomes the x position i × 10, and the rate becomes the bar length.
            yVals1.add(new BarEntry(i * space, val));
        }
        // Titles are stored in bar order so the formatter can name each x position.
        xAxisFormatter.setTitleList(titleList);
        BarDataSet set1 = new BarDataSet(yVals1, "DataSet 1");
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // The three colors go to bars in order: lightest for the first range, darkest for the
        // third.
        colors.add(Color.parseColor("#ffc25e"));
        colors.add(Color.parseColor("#ff8a00"));
        colors.add(Color.parseColor("#ff551a"));
        set1.setColors(colors);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        // PercentFormatter adds a percent sign to each value label drawn above the bars.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setBarWidth(6f);
        // No explicit invalidate follows; the chart draws with the data set here and the animation
        // started in sethorizontalchart.
        mChart.setData(data);
    }


    @Override
    protected void onDestroyViewLazy() {
        // Only defers to LazyFragment; none of this class's fields are released here.
        super.onDestroyViewLazy();
    }
}
