/*
 * Shows the current user's question-and-answer posts in two tabs: posts the user watches and posts
 * the user owns. initView connects a FixedIndicatorView to the ViewPager through
 * IndicatorViewPager and gives it colored tab text and an underline bar. initData then builds one
 * list fragment per tab and passes them, with the tab titles, to SingleTextIndicatorAdapter. Each
 * fragment gets its own adapter and AnswerDataModel, and the two request URLs differ only in the
 * role parameter.
 */
package com.obvira.control.activity.self;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.obvira.R;
import com.obvira.control.adapter.AnswerListAdapter;
import com.obvira.control.adapter.SelfQuestionAdapter;
import com.obvira.control.adapter.common.SingleTextIndicatorAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.common.ListViewCubeInViewPagerFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.question.AnswerDataModel;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.TextWidthColorBar;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

/**
 * 描述：提问回答
 */
public class SelfAskAnswerActivity extends BaseFragmentActivity {

    //主布局
    private ViewPager viewpager;

    private FixedIndicatorView indicator;

    private IndicatorViewPager indicatorViewPager;

    /**
     * Holds the tab pages in order; that order has to match the titles array in initData.
     */
    private ArrayList<ListViewCubeInViewPagerFragment> listFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_askanswer);
        // initView must run first, because initData sets the adapter on indicatorViewPager, which
        // initView creates.
        initView();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (FixedIndicatorView) findViewById(R.id.tabmain_indicator);

        indicator.setScrollBar(new TextWidthColorBar(context,
                indicator, Color.parseColor("#FF510c"), 4));

        // OnTransitionTextListener moves the tab text between these two colors as the selected
        // page changes; the underline above uses the same orange as the selected text.
        int selectColor = Color.parseColor("#FF510c");
        int unSelectColor = Color.parseColor("#4a4a4a");
        indicator.setOnTransitionListener(
                new OnTransitionTextListener()
                        .setColor(selectColor, unSelectColor));
        indicatorViewPager = new IndicatorViewPager(indicator, viewpager);
        // With only two pages, an offscreen limit of 2 keeps both fragments alive, so switching
        // tabs does not rebuild a list.
        indicatorViewPager.setPageOffscreenLimit(2);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        initFragment();
        // Titles are matched to fragments by index: 关注 goes with the watcher list at index 0 and
        // 提问 with the owner list at index 1.
        String content[] = {"关注", "提问"};
        indicatorViewPager.setAdapter(new SingleTextIndicatorAdapter(
                getSupportFragmentManager(),
                listFragmentList,
                context,
                content));
    }

    /**
     * 添加fragment
     */
    private void initFragment() {
        listFragmentList = new ArrayList<ListViewCubeInViewPagerFragment>();
        //关注
        AnswerListAdapter adapter = new AnswerListAdapter(context);
        // HttpContants.uids is read once, here, when the fragment is built; role=watcher selects
        // the posts the user watches.
        String requestUrl = StringUtils.GetRequestUrl("/api/posts/page?uids=" + HttpContants.uids + "&role=watcher&");
        ListViewCubeInViewPagerFragment listViewCubeFragment = new ListViewCubeInViewPagerFragment();
        // The model is given the fragment when it is built, and the same model is then set on both
        // the adapter and the fragment, so all three work from one list state.
        AnswerDataModel dataModel = new AnswerDataModel(listViewCubeFragment);
        dataModel.setRequestUrl(requestUrl);
        listViewCubeFragment.setAdapter(adapter);
        adapter.setDataModel(dataModel);
        listViewCubeFragment.setDataModel(dataModel);
        listFragmentList.add(listViewCubeFragment);

        //自己提问的
        SelfQuestionAdapter adapter2 = new SelfQuestionAdapter(context);
        // This has the same wiring as the first tab, but with role=owner and SelfQuestionAdapter
        // for the user's own questions.
        String requestUrl2 = StringUtils.GetRequestUrl("/api/posts/page?uids=" + HttpContants.uids + "&role=owner&");
        ListViewCubeInViewPagerFragment listViewCubeFragment2 = new ListViewCubeInViewPagerFragment();
        AnswerDataModel dataModel2 = new AnswerDataModel(listViewCubeFragment2);
        dataModel2.setRequestUrl(requestUrl2);
        listViewCubeFragment2.setAdapter(adapter2);
        adapter2.setDataModel(dataModel2);
        listViewCubeFragment2.setDataModel(dataModel2);
        listFragmentList.add(listViewCubeFragment2);
    }
}
