/*
 * Shows five question lists as pages of a `ViewPager` with a coloured tab indicator. Each page is
 * a `ListViewCubeFragment` with its own `AnswerListAdapter` and a `QuestionListDataModel` pointing
 * at one endpoint. The edit button first checks a stored `haveProfile` flag and sends the user to
 * a profile form when it is missing. Otherwise it opens the question editor for a result, and a
 * result code of 1 reloads the first page. `initView` must run before `initData`, because
 * `initData` sets the adapter on the indicator pager that `initView` creates.
 */
package com.obvira.control.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.obvira.R;
import com.obvira.control.activity.answer.EditQuestionActivity;
import com.obvira.control.activity.common.FormActivity;
import com.obvira.control.activity.search.SearchActivity;
import com.obvira.control.adapter.AnswerListAdapter;
import com.obvira.control.adapter.question.QuestionViewPagerAdapter;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.base.BaseFragment;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.QuestionListDataModel;
import com.obvira.widget.viewpagerIndictor.view.indicator.Indicator;
import com.obvira.widget.viewpagerIndictor.view.indicator.IndicatorViewPager;
import com.obvira.widget.viewpagerIndictor.view.indicator.slidebar.ColorBar;
import com.obvira.widget.viewpagerIndictor.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;

public class QuestionAndAnswerFragment extends BaseFragment implements View.OnClickListener {
    private ViewPager pager;
    private Indicator indicator;
    private Context context;
    private IndicatorViewPager indicatorViewPager;
    /**
     * The list order is the page order. Index 0 is the `ANSWERUPDATE` list, which
     * `onActivityResult` reloads.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Request code for the question editor, checked in `onActivityResult`.
     */
    public static final int EditQeuestionCode = 12345;
    private ImageView iv_edit,iv_search;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.askfragment);
        context = getActivity();
        initView();
        initData();
        initListener();

    }
    private void initView(){
        iv_edit= (ImageView) findViewById(R.id.iv_edit);
        iv_search= (ImageView) findViewById(R.id.iv_search);
        pager = (ViewPager) findViewById(R.id.pager);
        indicator = (Indicator) findViewById(R.id.indicator);
        indicatorViewPager = new IndicatorViewPager(indicator, pager);
        int select= Color.parseColor("#FF510c");
        int unselect=Color.parseColor("#4a4a4a");
        // The selected tab gets a colour bar 4 units thick. Tab text colour moves between the
        // selected and unselected colours as pages change.
        indicatorViewPager.setIndicatorScrollBar(new ColorBar(getActivity(),select, 4));
        indicatorViewPager.setIndicatorOnTransitionListener(new OnTransitionTextListener().setColor(select, unselect));
        // With five pages, a limit of 5 is at least the number of other pages from any position.
        indicatorViewPager.setPageOffscreenLimit(5);
    }


    /**
     * :1加载所有的Fragment 便于指示器滚动，
     * :2将Fragment对用的子界面的数据传进去
     */
    public void initData() {
        //ListView 适配器
        addListViewFragment(new AnswerListAdapter(context), StringUtils.GetRequestUrl
                (HttpContants.ANSWERUPDATE));
        // Pages are added in a fixed order: update, apply, activity, exam, then plan. Reordering
        // these calls changes which list index 0 refers to.
        addListViewFragment(new AnswerListAdapter(context), StringUtils.GetRequestUrl
                (HttpContants.ANSWERAPPLY));
        addListViewFragment(new AnswerListAdapter(context), StringUtils.GetRequestUrl
                (HttpContants.ANSWERACTIVITY));
        addListViewFragment(new AnswerListAdapter(context), StringUtils.GetRequestUrl
                (HttpContants.ANSWEREXAM));
        addListViewFragment(new AnswerListAdapter(context), StringUtils.GetRequestUrl
                (HttpContants.ANSWERAPLAN));
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        indicatorViewPager.setAdapter(new QuestionViewPagerAdapter(getChildFragmentManager(),
                fragmentList, context));

    }
    private void initListener(){
        iv_edit.setOnClickListener(this);
        iv_search.setOnClickListener(this);
    }

    //添加ListView顶部的Fragment
    private void addListViewFragment(BaseCubeAdapter adapter, String requestUrl) {
        // The data model keeps a reference to its fragment, and the fragment gets both the adapter
        // and the model. The fragment is then appended to `fragmentList`, which fixes its page
        // position.
        ListViewCubeFragment listViewCubeFragment = new ListViewCubeFragment();
        QuestionListDataModel dataModel = new QuestionListDataModel(listViewCubeFragment);
        dataModel.setRequestUrl(requestUrl);
        listViewCubeFragment.setAdapter(adapter);
        listViewCubeFragment.setDataModel(dataModel);
        fragmentList.add(listViewCubeFragment);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_search:
                //点击搜索按钮
                Intent intent1=new Intent(mActivity,SearchActivity.class);
                mActivity.startActivity(intent1);
                break;
            case R.id.iv_edit:
                //点击编辑按钮
                //判断是否已完善资料
                boolean haveProfile = SharePreferencesUtils.getBoolean(context, "haveProfile", false);
                if (!haveProfile) {
                    Intent intent = new Intent(mActivity, FormActivity.class);
                    intent.putExtra("title", "完善资料");
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent(mActivity, EditQuestionActivity.class);
                intent.putExtra("title", "提问");
                // Started for a result so that posting a question can refresh the first list.
                startActivityForResult(intent,EditQeuestionCode);
                break;
            default:
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==EditQeuestionCode){
            // Only result code 1 triggers a reload. The cast relies on index 0 being the first
            // `ListViewCubeFragment` added in `initData`.
            if(resultCode==1){
                ListViewCubeFragment listViewCubeFragment = (ListViewCubeFragment) (fragmentList.get(0));
                listViewCubeFragment.initData();
            }
        }
    }
}
