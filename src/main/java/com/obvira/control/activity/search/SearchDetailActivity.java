/*
 * Shows search results for one keyword in six tabs: activities, questions, videos, articles, users
 * and organizers. Each tab is a ListViewCubeInViewPagerFragment with its own adapter and data
 * model, and each model queries a type-specific search URL. The keyword arrives as the "result"
 * extra. Submitting edited text appends it to the history shared with SearchActivity, rebuilds all
 * six tabs in the same list, and notifies the pager adapter. Both the dismiss button and the back
 * key open MainActivity and close this screen. initView must run before initData, because initData
 * attaches the adapter to the indicator pager that initView creates.
 */
package com.obvira.control.activity.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.main.MainActivity;
import com.obvira.control.adapter.ActivitiesListAdapter;
import com.obvira.control.adapter.AnswerListAdapter;
import com.obvira.control.adapter.ReadGroupAdapter;
import com.obvira.control.adapter.SearchOrganizerAdapter;
import com.obvira.control.adapter.SearchUserAdapter;
import com.obvira.control.adapter.SearchVedioAdapter;
import com.obvira.control.adapter.common.SingleTextIndicatorAdapter;
import com.obvira.control.base.BaseActivity;
import com.obvira.control.fragment.common.ListViewCubeInViewPagerFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.search.SearchActivitesDataModel;
import com.obvira.widget.cube.search.SearchOrganizerDataModel;
import com.obvira.widget.cube.search.SearchQuestionDataModel;
import com.obvira.widget.cube.search.SearchReadGroupDataModel;
import com.obvira.widget.cube.search.SearchUserDataModel;
import com.obvira.widget.cube.search.SearchVideoDataModel;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.TextWidthColorBar;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

/**
 * 搜索-搜索
 */

public class SearchDetailActivity extends BaseActivity {

    private TextView tv_dismiss;
    private EditText et_search;
    private ViewPager viewpager;
    private FixedIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    /**
     * The same list instance is handed to the tab adapter in initData. initFragment clears and
     * refills it in place, so the adapter sees the new fragments after notifyDataSetChanged.
     */
    private ArrayList<ListViewCubeInViewPagerFragment> listFragmentList;

    /**
     * These model fields are reassigned each time initFragment runs, so they always hold the
     * models of the latest search.
     */
    private SearchActivitesDataModel dataModel;
    private SearchQuestionDataModel questionDataModel;
    private SearchVideoDataModel videoDataModel;
    private SearchReadGroupDataModel readDataModel;
    private SearchUserDataModel userDataModel;
    private SearchOrganizerDataModel organizerDataModel;
    private SingleTextIndicatorAdapter adapter;
    private SharedPreferences sp;
    /**
     * The same key and preferences file as SearchActivity, so this screen appends to the same
     * pipe-delimited history.
     */
    private static String KEY = "recod_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_detail);
        // Opened before initView and initData, though only search() uses it.
        sp = context.getSharedPreferences("recod", Context.MODE_PRIVATE);

        initView();
        initData();
        initListener();
    }

    private void initListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action triggers a search here, unlike SearchActivity, which reacts
                // only to the keyboard's search action.
                search();
                return true;
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing leads to MainActivity instead of returning to whatever screen
                // launched this one.
                Intent intent = new Intent(getBaseContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    private void initView() {
        tv_dismiss = (TextView) findViewById(R.id.tv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (FixedIndicatorView) findViewById(R.id.tabmain_indicator);
        // The slide bar uses the same colour as the selected tab text set just below, so the bar
        // and the active title match.
        indicator.setScrollBar(new TextWidthColorBar(context, indicator, Color.parseColor("#FF510c"), 4));

        final int selectColor = Color.parseColor("#FF510c");
        final int unSelectColor = Color.parseColor("#4a4a4a");
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));

        indicatorViewPager = new IndicatorViewPager(indicator, viewpager);
        // The value 6 matches the six tabs added in initFragment.
        indicatorViewPager.setPageOffscreenLimit(6);
    }

    private void initData() {
        String result = getIntent().getStringExtra("result");
        // The field is pre-filled with the incoming keyword, so a later edit starts from the
        // current search.
        et_search.setText(result);

        initFragment(result);
        // Titles are matched to tabs by position, so this order must follow the order in which
        // initFragment adds the fragments: Program, Question, Video, Article, User, Organizer.
        final String[] CONTENT = new String[]{"活动", "问答", "视频", "阅读", "用户", "主办方"};
        adapter = new SingleTextIndicatorAdapter(getSupportFragmentManager(), listFragmentList, context, CONTENT);
        indicatorViewPager.setAdapter(adapter);
    }

    private void initFragment(String result) {
        // The list is reused rather than replaced, so the adapter created in initData keeps
        // pointing at the current fragments.
        if (listFragmentList==null){
            listFragmentList = new ArrayList<ListViewCubeInViewPagerFragment>();
        }else{
            listFragmentList.clear();
        }
        // The keyword goes into the URLs encoded, so Chinese and spaces reach the server intact.
        String keywords = Uri.encode(result);
        //activity-fragment
        ActivitiesListAdapter mAdapter = new ActivitiesListAdapter(context);
        // Every tab repeats this wiring: an adapter, a search URL for one type, a fragment, and a
        // data model bound to both.
        String requestUrl = StringUtils.GetRequestUrl("/api/search/type/Program?keywords="+keywords+"&");
        // The adapter and the fragment both get the model, so the list shows rows and the adapter
        // can reach the model that loads them.
        ListViewCubeInViewPagerFragment fragment = new ListViewCubeInViewPagerFragment();
        dataModel = new SearchActivitesDataModel(fragment);
        dataModel.setRequestUrl(requestUrl);
        fragment.setAdapter(mAdapter);
        mAdapter.setDataModel(dataModel);
        fragment.setDataModel(dataModel);
        // The position in this list is the tab position, which the titles in initData depend on.
        listFragmentList.add(fragment);

        //question_fragment
        AnswerListAdapter answerListAdapter = new AnswerListAdapter(context);
        String requestUrl1 = StringUtils.GetRequestUrl("/api/search/type/Question?keywords="+keywords+"&");
        ListViewCubeInViewPagerFragment fragment1 = new ListViewCubeInViewPagerFragment();
        questionDataModel = new SearchQuestionDataModel(fragment1);
        questionDataModel.setRequestUrl(requestUrl1);
        fragment1.setAdapter(answerListAdapter);
        answerListAdapter.setDataModel(questionDataModel);
        fragment1.setDataModel(questionDataModel);
        listFragmentList.add(fragment1);

        //vedio_fragment
        SearchVedioAdapter searchVedioAdapter = new SearchVedioAdapter(context);
        String requestUrl2 = StringUtils.GetRequestUrl("/api/search/type/Video?keywords="+keywords+"&");
        // Fragment variable numbers do not follow tab order; only the order of the add calls
        // decides which tab is which.
        ListViewCubeInViewPagerFragment fragment3 = new ListViewCubeInViewPagerFragment();
        videoDataModel = new SearchVideoDataModel(fragment3);
        videoDataModel.setRequestUrl(requestUrl2);
        fragment3.setAdapter(searchVedioAdapter);
        searchVedioAdapter.setDataModel(videoDataModel);
        fragment3.setDataModel(videoDataModel);
        listFragmentList.add(fragment3);

        //read_fragment
        ReadGroupAdapter readGroupAdapter = new ReadGroupAdapter(context);
        String requestUrl3 = StringUtils.GetRequestUrl("/api/search/type/Article?keywords="+keywords+"&");
        ListViewCubeInViewPagerFragment fragment4 = new ListViewCubeInViewPagerFragment();
        readDataModel = new SearchReadGroupDataModel(fragment4);
        readDataModel.setRequestUrl(requestUrl3);
        fragment4.setAdapter(readGroupAdapter);
        readGroupAdapter.setDataModel(readDataModel);
        fragment4.setDataModel(readDataModel);
        listFragmentList.add(fragment4);

        //user_frament
        SearchUserAdapter searchUserAdapter = new SearchUserAdapter(this,result);
        String requestUrl4 = StringUtils.GetRequestUrl("/api/search/type/User?keywords="+keywords+"&");
        ListViewCubeInViewPagerFragment fragment6 = new ListViewCubeInViewPagerFragment();
        userDataModel = new SearchUserDataModel(fragment6);
        userDataModel.setRequestUrl(requestUrl4);
        fragment6.setAdapter(searchUserAdapter);
        searchUserAdapter.setDataModel(userDataModel);
        fragment6.setDataModel(userDataModel);
        listFragmentList.add(fragment6);

        //organizer_fragment
        SearchOrganizerAdapter searchOrganizerAdapter = new SearchOrganizerAdapter(this,result);
        String requestUrl5 = StringUtils.GetRequestUrl("/api/search/type/Organizer?keywords="+keywords+"&");
        ListViewCubeInViewPagerFragment fragment5 = new ListViewCubeInViewPagerFragment();
        organizerDataModel = new SearchOrganizerDataModel(fragment5);
        organizerDataModel.setRequestUrl(requestUrl5);
        fragment5.setAdapter(searchOrganizerAdapter);
        searchOrganizerAdapter.setDataModel(organizerDataModel);
        fragment5.setDataModel(organizerDataModel);
        listFragmentList.add(fragment5);
    }

    /**
     * The back key always leads to MainActivity and then closes this screen, whatever screen
     * launched it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getBaseContext(), MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void search() {
        // The history string defaults to "", so the first recorded term starts a new history.
        String result = sp.getString(KEY,"");
        if (et_search.getText().toString()!=null&&!"".equals(et_search.getText().toString())) {
            // The term is stored untrimmed, but the tabs are rebuilt with the trimmed text below.
            result = result+et_search.getText().toString()+"|";
        }
        sp.edit().putString(KEY,result).commit();
        // An empty field still rebuilds every tab, using an empty keyword.
        initFragment(et_search.getText().toString().trim());
        // This tells the pager adapter that the shared fragment list now holds new fragments.
        adapter.notifyDataSetChanged();
    }
}
