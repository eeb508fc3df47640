/*
 * Lists the questions of one category, loaded from the "url" extra, and offers a button to ask a
 * new one. The button sends a user who is not logged in to the login screen and one without a
 * profile to the profile form; otherwise it opens EditQuestionActivity for a result and passes on
 * the "QuestionType" extra. When that screen returns result 1 the list reloads its first page.
 */
package com.obvira.control.activity.answer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obvira.R;
import com.obvira.control.activity.common.FormActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.adapter.AnswerListAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.widget.cube.QuestionListDataModel;

/**
 * 点击问答列表进去的具体问题列表
 */
public class QuestionTypeListActivity extends BaseFragmentActivity {
    private Context context;
    private QuestionListDataModel dataModel;
    private AnswerListAdapter adapter;

    private ImageView editSuggest;

    private String type;
    /**
     * Request code that ties the result of EditQuestionActivity back to this screen in
     * onActivityResult.
     */
    public static final int EditQeuestionCode = 12345;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_typequestion_list);
        context = this;
        initView();
        initData();
    }

    private void initView() {
        editSuggest = (ImageView) findViewById(R.id.edit_suggest);
        ListViewCubeFragment listfragment = (ListViewCubeFragment) getSupportFragmentManager().findFragmentById(R.id.listviewcube_fragment);
        dataModel = new QuestionListDataModel(listfragment);
        adapter = new AnswerListAdapter(context);
        listfragment.setAdapter(adapter);
        listfragment.setDataModel(dataModel);
        editSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing "loginStatus" preference counts as logged out, so the login screen
                // opens.
                boolean islogin = SharePreferencesUtils.getBoolean(context, "loginStatus", false);
                if (!islogin) {
                    Intent intent = new Intent(context, BlendLoginActivity.class);
                    startActivity(intent);
                } else {
                    // A missing "haveProfile" preference counts as no profile, and the form opens
                    // with the title "完善资料".
                    boolean haveProfile = SharePreferencesUtils.getBoolean(context, "haveProfile", false);
                    if (!haveProfile) {
                        Intent intent = new Intent(context, FormActivity.class);
                        intent.putExtra("title", "完善资料");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, EditQuestionActivity.class);
                        intent.putExtra("title", "提问");
                        // type may be null when this screen got no "QuestionType" extra;
                        // EditQuestionActivity then tags the question "post_question".
                        intent.putExtra("QuestionType", type);
                        startActivityForResult(intent, EditQeuestionCode);
                    }
                }
            }
        });
    }

    /**
     * Reads both extras; the URL is handed to the data model unchanged, and the first page is
     * requested at once.
     */
    private void initData() {
        String url = getIntent().getStringExtra("url");
        type=getIntent().getStringExtra("QuestionType");
        dataModel.setRequestUrl(url);
        dataModel.queryFirstPage();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful post gives result 1; backing out of the editor returns RESULT_CANCELED
        // (0), and the list is not reloaded.
        if(requestCode==EditQeuestionCode&&resultCode==1){
            dataModel.queryFirstPage();
        }
    }
}
