package com.obvira.control.activity.teach;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.adapter.teach.MoreSubjectAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.control.popupwindow.teach.TeachScreenPopupWindow;
import com.obvira.control.popupwindow.teach.TeachSortPopupWindow;
import com.obvira.control.popupwindow.teach.TeachSubjectPopupWindow;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.teach.SubjectDataModel;

/**
 * Video list screen with three dropdown filters (subject, sort, screen). Every pick in a dropdown
 * rebuilds the request URL and reloads the list from the first page.
 */
public class MoreSubjectActivity extends BaseFragmentActivity
        implements TeachScreenPopupWindow.ScreenwindowInterface,
        TeachSortPopupWindow.SortwindowInterface, TeachSubjectPopupWindow.SubjectwindowInterface {

    private SubjectDataModel dataModel;
    private MoreSubjectAdapter adapter;

    private LinearLayout chooseLayout;

    private LinearLayout methodLayout;

    private LinearLayout typelayout;

    private LinearLayout pricerangelayout;

    private TeachSubjectPopupWindow subjectWindow;

    private PopupWindow sortPopupWindow;

    private PopupWindow screeenWindow;

    private String sortkeys = "";

    private String priceRange = "";

    /**
     * An empty string means the filter is unset. code1 can also be null when the starting intent
     * has no "code1" extra, so every check covers both cases.
     */
    private String code1 = "";// 科目
    private String code2 = "";
    private String code3 = "";
    private TextView tvsubject;
    private TextView tvsort;
    private TextView tvscreen;
    private ImageView ivsubject;
    private ImageView ivsort;
    private ImageView ivscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_subject);
        initView();
        // initData must come after initView, because dataModel is created there. It must come
        // before initPopupWindow, because setchoosecode reads the code1 loaded here.
        initData();
        initPopupWindow();

    }

    private void initView() {
        chooseLayout = (LinearLayout) findViewById(R.id.choose_Layout);
        methodLayout = (LinearLayout) findViewById(R.id.subjectTypeLayout);
        typelayout = (LinearLayout) findViewById(R.id.sort_layout);
        pricerangelayout = (LinearLayout) findViewById(R.id.screen_layout);
        tvsubject = (TextView) findViewById(R.id.tv_subject);
        tvsort = (TextView) findViewById(R.id.tv_sort);
        tvscreen = (TextView) findViewById(R.id.tv_screen);
        ivsubject = (ImageView) findViewById(R.id.iv_subject);
        ivsort = (ImageView) findViewById(R.id.iv_sort);
        ivscreen = (ImageView) findViewById(R.id.iv_screen);

        methodLayout.setOnClickListener(this);
        typelayout.setOnClickListener(this);
        pricerangelayout.setOnClickListener(this);
        ListViewCubeFragment listfragment = (ListViewCubeFragment) getSupportFragmentManager().findFragmentById(R.id.listviewcube_fragment);
        dataModel = new SubjectDataModel(listfragment);
        adapter = new MoreSubjectAdapter(context);
        listfragment.setAdapter(adapter);
        listfragment.setDataModel(dataModel);
    }

    private void initData() {
        // 此处初始化数据模型
        code1 = getIntent().getStringExtra("code1");
        // The first page uses this URL exactly as passed in. The first filter choice replaces it
        // with one built by updateUrl.
        String url = getIntent().getStringExtra("url");
        dataModel.setRequestUrl(url);
        dataModel.queryFirstPage();
    }

    private void initPopupWindow() {

        subjectWindow = new TeachSubjectPopupWindow(context, this);
        // 当前选中科目的code值
        subjectWindow.setchoosecode(code1);
        sortPopupWindow = new TeachSortPopupWindow(context, this);
        screeenWindow = new TeachScreenPopupWindow(context, this);
        // These listeners run on every dismissal, including when showOnePopupWindow closes the
        // other dropdowns. That resets each tab's grey text and arrow.
        subjectWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvsubject.setTextColor(Color.parseColor("#686868"));
                ivsubject.setBackgroundResource(R.drawable.jiantou);
            }
        });
        sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                tvsort.setTextColor(Color.parseColor("#686868"));
                ivsort.setBackgroundResource(R.drawable.jiantou);
            }
        });
        screeenWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvscreen.setTextColor(Color.parseColor("#686868"));
                ivscreen.setBackgroundResource(R.drawable.jiantou);
            }
        });

    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (v.getId()) {
            case R.id.subjectTypeLayout:
                // 科目的弹出框
                showSubjectPopupWindow();
                break;
            case R.id.sort_layout:
                // 最新最热的弹出框
                showSortPopupWindow();
                break;
            case R.id.screen_layout:
                // 更多筛选弹出框
                showScreenPopupWindow();
                break;
        }

    }

    // 更多筛选弹出框
    private void showScreenPopupWindow() {
        // A tap on an open dropdown closes it. Otherwise it opens it and highlights its tab.
        if (screeenWindow.isShowing()) {
            screeenWindow.dismiss();
        } else {

            showOnePopupWindow(screeenWindow);
            tvscreen.setTextColor(Color.parseColor("#FF510c"));
            ivscreen.setBackgroundResource(R.drawable.chenjiantou);
        }
    }

    // 最新最热弹出框
    private void showSortPopupWindow() {
        if (sortPopupWindow.isShowing()) {
            sortPopupWindow.dismiss();
        } else {

            showOnePopupWindow(sortPopupWindow);
            tvsort.setTextColor(Color.parseColor("#FF510c"));
            ivsort.setBackgroundResource(R.drawable.chenjiantou);
        }
    }

    // 科目弹出框
    private void showSubjectPopupWindow() {
        if (subjectWindow.isShowing()) {
            subjectWindow.dismiss();
        } else {

            showOnePopupWindow(subjectWindow);
            tvsubject.setTextColor(Color.parseColor("#FF510c"));
            ivsubject.setBackgroundResource(R.drawable.chenjiantou);
        }
    }

    /**
     * Closes the other two dropdowns so only one is shown at a time. The branch is picked by
     * runtime type, so a window of any other type opens without closing the rest.
     */
    private void showOnePopupWindow(PopupWindow popupWindow) {
        if (popupWindow instanceof TeachScreenPopupWindow) {
            if (sortPopupWindow.isShowing()) {
                sortPopupWindow.dismiss();
            }
            if (subjectWindow.isShowing()) {
                subjectWindow.dismiss();
            }

        } else if (popupWindow instanceof TeachSortPopupWindow) {
            if (screeenWindow.isShowing()) {
                screeenWindow.dismiss();
            }
            if (subjectWindow.isShowing()) {
                subjectWindow.dismiss();
            }

        } else if (popupWindow instanceof TeachSubjectPopupWindow) {

            if (screeenWindow.isShowing()) {
                screeenWindow.dismiss();
            }
            if (sortPopupWindow.isShowing()) {
                sortPopupWindow.dismiss();
            }
        }

        // All three dropdowns hang below the shared bar, not below the tapped tab.
        popupWindow.showAsDropDown(chooseLayout);
    }

    @Override
    public void sortOnClickListener(String sortkey) {
        // Only the sort changes here; subject and screen values are kept.
        this.sortkeys = sortkey;
        updateUrl();
    }

    @Override
    public void confirmOnClickListener(String code2, String code3, String pricerange) {
        // 筛选传过来的值
        this.code2 = code2;
        // All three screen values are replaced together, so an empty value clears that filter.
        this.code3 = code3;
        this.priceRange = pricerange;
        updateUrl();
    }

    @Override
    public void subjectOnClickListener(String code1) {
        this.code1 = code1;
        updateUrl();

    }

    /**
     * 拼接URL
     */
    public void updateUrl() {

        // Codes are joined with commas in the order code1, code2, code3, and empty or null ones
        // are skipped. For example, code1="a", code2="", code3="c" gives "...code=a,c". With none
        // set, the code falls back to "media_type_adviser".
        String codeStr = StringUtils.GetRequestUrl("/api/videos/page?code=");

        // "".equals(null) is false, so the null check after it still catches a missing extra.
        if (!"".equals(code1) && code1 != null) {
            if (!"".equals(code2) && code2 != null) {
                if (!"".equals(code3) && code3 != null) {

                    codeStr += code1 + "," + code2 + "," + code3;
                } else {
                    codeStr += code1 + "," + code2;
                }
            } else {
                if (!"".equals(code3) && code3 != null) {

                    codeStr += code1 + "," + code3;
                } else {
                    codeStr += code1;
                }

            }
        } else {
            if (!"".equals(code2) && code2 != null) {
                if (!"".equals(code3) && code3 != null) {

                    codeStr += code2 + "," + code3;
                } else {
                    codeStr += code2;

                }

            } else {
                if (!"".equals(code3) && code3 != null) {

                    codeStr += code3;
                } else {
                    // 此处如果都为空,则使用默认类型
                    codeStr += "media_type_adviser";

                }
            }
        }

        // 拼接排序
        if (!"".equals(sortkeys) && sortkeys != null) {
            // Appended as-is with no separator. Any "&name=" prefix must already be in sortkeys.
            codeStr += sortkeys;
        }

        // 拼接价格范围
        if (!"".equals(priceRange) && priceRange != null) {
            // Also appended raw, after the sort part, so priceRange must carry its own separator.
            codeStr += priceRange;
        }

        // 将拼接好的url传入数据模型
        dataModel.setRequestUrl(codeStr);
        // 重新查询数据
        dataModel.queryFirstPage();
    }
}
