/*
 * Shows a two-tab screen: the first tab lists messages of type 1 and the second lists notices of
 * type 2. Each tab is a list fragment paired with its own adapter and a MessageDataModel that
 * holds its request URL; the adapter and the fragment share that model. The tab strip and
 * ViewPager are joined by IndicatorViewPager. On creation the unread counts for both types are
 * also requested and parsed.
 */
package com.obvira.control.activity.self;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.adapter.SelfInformationAdapter;
import com.obvira.control.adapter.SelfReplyAdapter;
import com.obvira.control.adapter.common.SingleTextIndicatorAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.fragment.common.ListViewCubeInViewPagerFragment;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.self.SelfTotalNoreadMessage;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.self.MessageDataModel;
import com.obvira.widget.httpservice.SelfRequest;
import com.obvira.widget.viewpagerIndictor.view.indicator.FixedIndicatorView;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.TextWidthColorBar;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

/**
 * 我的界面的 消息模块
 */
public class SelfMessageActivity extends BaseFragmentActivity {

    private ViewPager viewpager;
    private FixedIndicatorView indicator;
    private IndicatorViewPager indicatorViewPager;
    private ArrayList<ListViewCubeInViewPagerFragment> listFragmentList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_askanswer);

        initView();
        initData();
    }

    private void initView() {
        viewpager = (ViewPager)findViewById(R.id.viewpager);
        indicator = (FixedIndicatorView)findViewById(R.id.tabmain_indicator);
        // The underline bar is drawn in the selected color, and the listener fades tab text
        // between the selected and unselected colors as pages scroll.
        indicator.setScrollBar(new TextWidthColorBar(context,indicator,Color.parseColor("#FF510c"),4));//设置滚动
        int selectColor = Color.parseColor("#FF510c");  //选中字体颜色
        int unSelectColor = Color.parseColor("#4a4a4a");    //未选中字体颜色
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));//渐变
        indicatorViewPager = new IndicatorViewPager(indicator, viewpager);
        // With only two pages, an offscreen limit of 2 keeps both fragments alive, so switching
        // tabs does not reload either list.
        indicatorViewPager.setPageOffscreenLimit(2);//复用
    }

    private void initData() {
        new ProgressBar(context);
        initUnReadData();
        // initFragment must run before the adapter is built, since the adapter takes
        // listFragmentList. The titles in content line up with the fragments by index.
        initFragment();
        String[] content = {"消息", "通知"};
        indicatorViewPager.setAdapter(new SingleTextIndicatorAdapter(getSupportFragmentManager(), listFragmentList,context,content));
    }

    /**
     * 初始化未读的数据相关内容
     */
    private void initUnReadData() {
        // Type 1 here matches the etype=1 message list below. A failure shows a long toast, and a
        // success parses the reply into SelfTotalNoreadMessage.
        SelfRequest.requestUnreadSzieFromType(1, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String object) {
                SelfTotalNoreadMessage message = JsonUtils.fromJsonToEntity(object,SelfTotalNoreadMessage.class);

            }

            @Override
            public void onFail(String object) {
                Toast.makeText(getBaseContext(),"服务器出错或者网路出现问题",Toast.LENGTH_LONG).show();
            }
        });

        SelfRequest.requestUnreadSzieFromType(2, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String object) {
                SelfTotalNoreadMessage message = JsonUtils.fromJsonToEntity(object, SelfTotalNoreadMessage.class);
            }
            @Override
            public void onFail(String object) {

            }
        });

    }

    private void initFragment() {
        listFragmentList = new ArrayList<>();

        SelfInformationAdapter informationAdapter = new SelfInformationAdapter(context);
        // The etype query value picks which messages the page request returns. The URL ends in "&"
        // so that later query parameters can be appended.
        String requestUrl = StringUtils.GetRequestUrl("/api/sysMessages/page?etype=1&");
        ListViewCubeInViewPagerFragment xRecyclerViewFragment = new ListViewCubeInViewPagerFragment();
        MessageDataModel dataModel = new MessageDataModel(xRecyclerViewFragment);
        dataModel.setRequestUrl(requestUrl);
        // The fragment, its adapter and the data model all point at one another, and the model
        // also gets the fragment in its constructor. The second tab is wired the same way with its
        // own objects.
        xRecyclerViewFragment.setAdapter(informationAdapter);
        informationAdapter.setDataModel(dataModel);
        xRecyclerViewFragment.setDataModel(dataModel);

        listFragmentList.add(xRecyclerViewFragment);

        SelfReplyAdapter replyAdapter = new SelfReplyAdapter(context);
        String requestUrl2 = StringUtils.GetRequestUrl("/api/sysMessages/page?etype=2&");
        ListViewCubeInViewPagerFragment xRecyclerViewFragment2 = new ListViewCubeInViewPagerFragment();
        MessageDataModel dataModel2 = new MessageDataModel(xRecyclerViewFragment2);
        dataModel2.setRequestUrl(requestUrl2);
        xRecyclerViewFragment2.setAdapter(replyAdapter);
        replyAdapter.setDataModel(dataModel2);
        xRecyclerViewFragment2.setDataModel(dataModel2);
        listFragmentList.add(xRecyclerViewFragment2);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
