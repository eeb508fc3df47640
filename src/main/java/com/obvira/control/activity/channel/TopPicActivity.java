/*
 * Shows the first page of topic articles in the list fragment of brian_layout. TopPicAdapter draws
 * the rows and ArtclesDataModel fetches the data. Opening the screen clears the application's
 * isNewsToppic flag.
 */
package com.obvira.control.activity.channel;

import android.os.Bundle;

import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.adapter.TopPicAdapter;
import com.obvira.control.base.BaseOtherActivity;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.channel.ArtclesDataModel;

public class TopPicActivity extends BaseOtherActivity {
    /**
     * Built around the list fragment in initView. initData then sets its URL and starts the first
     * query.
     */
    private ArtclesDataModel dataModel;//绑定adapter的数据源
    private TopPicAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brian_layout);
        BaseProApplication.getInstance().isNewsToppic=false;
        // initView must run first, because initData uses the dataModel it creates; swapping them
        // throws a NullPointerException.
        initView();
        initData();
    }
    private void initView() {
        ListViewCubeFragment listfragment=(ListViewCubeFragment) getSupportFragmentManager().findFragmentById(R.id.listviewcube_fragment);
        dataModel=new ArtclesDataModel(listfragment);
        adapter=new TopPicAdapter(context);
        listfragment.setAdapter(adapter);
        listfragment.setDataModel(dataModel);
    }
    private void initData() {
        String url="/api/articles/page?code=article_topic";
        // The query ends with an extra "&" after code=article_topic, the same form the comment
        // list URL uses in TopPicDetailActivity.
        dataModel.setRequestUrl(StringUtils.GetRequestUrl(url+"&"));
        dataModel.queryFirstPage();
    }
}
