/*
 * Shows the current user's own questions. initView wires the list fragment from the layout to an
 * AnswerListAdapter and a QuestionListDataModel, and initData gives the model its URL and loads
 * the first page, so initView must run first.
 */
package com.obvira.control.activity.answer;

import android.content.Context;
import android.os.Bundle;

import com.obvira.R;
import com.obvira.control.adapter.AnswerListAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.QuestionListDataModel;

/**
 * 我的问答页面
 */
public class MineQuestionActivity extends BaseFragmentActivity {
    private Context context;
    private QuestionListDataModel dataModel;
    private AnswerListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_question);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        ListViewCubeFragment listfragment = (ListViewCubeFragment) getSupportFragmentManager().findFragmentById(R.id.listviewcube_fragment);
        dataModel = new QuestionListDataModel(listfragment);
        adapter = new AnswerListAdapter(context);
        listfragment.setAdapter(adapter);
        listfragment.setDataModel(dataModel);
    }

    private void initData() {
        // The URL is HttpContants.MYQUESTIONLIST followed by HttpContants.uids and a trailing "&".
        String mineRequesturl = StringUtils.GetRequestUrl(HttpContants.MYQUESTIONLIST + HttpContants.uids + "&");
        dataModel.setRequestUrl(mineRequesturl);
        dataModel.queryFirstPage();
    }
}
