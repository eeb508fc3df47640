/*
 * Searches questions by keyword and keeps a search history. The history lives in the "recod"
 * preferences under KEY as one string with each search followed by "|". Blank input shows the
 * history, or the placeholder when there is none. Typing schedules a search 300 ms after the last
 * change, and the keyboard action searches at once. search() appends to the history, sets the URL
 * on SearchQADataModel and loads the first page. Results come back through OnPushDataListener,
 * which updates refresh, load-more and the adapter and shows exactly one of the history,
 * placeholder and result panels.
 */
package com.obvira.control.activity.answer;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.adapter.AnswerListAdapter;
import com.obvira.control.adapter.question.SearchQuestonAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.tool.utils.KeyBoardUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.question.SearchQADataModel;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 搜索问题的搜索具体的界面
 */
public class SearchQuestionActivity extends AppCompatActivity {
    private EditText searchEdit;
    private ImageView clearedit;//清除输入
    private TextView dismiss;//取消
    private PtrClassicFrameLayout frameLayout;//刷新模块
    private LoadMoreListViewContainer loadMoreContainer;//加载更多
    private ListView listview;//listview
    private AnswerListAdapter adapter;
    private SearchQuestonAdapter searchAdapter;
    private Context context;
    private SearchQADataModel datamodel;
    private LinearLayout record_layout;//搜索历史记录
    private ListView record_listview;//记录列表
    private TextView clear_record;
    private LinearLayout placeHolder_layout;//出错时的页面
    private SharedPreferences sp;
    /**
     * All searches share this single preference key; clearing it empties the whole history.
     */
    private String KEY="QUESTIONSEARCHKEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_question);
        context = this;
        // Mode 0 is Context.MODE_PRIVATE.
        sp = context.getSharedPreferences("recod", 0);
        // initView must run before initRecord, which changes the visibility of views that initView
        // looks up.
        initView();
        initRecord();
        // With a null key initData sends nothing, so no search runs until the user enters one.
        initData(null);
        initListener();
    }
    private void initRecord(){
        if(!"".equals(sp.getString(KEY, ""))){
            record_layout.setVisibility(View.VISIBLE);
            placeHolder_layout.setVisibility(View.GONE);
            frameLayout.setVisibility(View.GONE);
            String longString = sp.getString(KEY, null);
            // split takes a regex, so "|" is escaped, and trailing empty strings are dropped:
            // "a|b|c|a|" gives [a,b,c,a], reversed [a,c,b,a], deduplicated [a,c,b].
            String[] strings = longString.split("\\|");
            List<String> recordList = Arrays.asList(strings);
            // Newest first, each search once at its newest place.
            Collections.reverse(recordList);
            recordList = new ArrayList<>(new LinkedHashSet<>(recordList));
            searchAdapter = new SearchQuestonAdapter(this, recordList);
            record_listview.setAdapter(searchAdapter);
            record_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Setting the text fires onTextChanged, so tapping a history entry runs the
                    // debounced search 300 ms later.
                    searchEdit.setText(searchAdapter.getItem(position));
                }
            });

        }else {
            showPlaceHolderLaout();
        }

    }

    private void initListener() {
        clearedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that is blank after trimming counts as empty and brings back the history
                // view.
                if (s.length() != 0&&!"".equals(s.toString().trim())) {
                    clearedit.setVisibility(View.VISIBLE);
                    // Removing the pending runnable before posting it again means only the last
                    // change within 300 ms starts a search.
                    searchEdit.removeCallbacks(SearchRunnable);
                    searchEdit.postDelayed(SearchRunnable, 300);
                } else {
                    clearedit.setVisibility(View.INVISIBLE);
                    searchEdit.removeCallbacks(SearchRunnable);
                    initRecord();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action searches at once, and returning true consumes it.
                search();
                return true;
            }
        });
        clear_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllHistory();
            }
        });
    }

    private void initView() {
        searchEdit=(EditText)findViewById(R.id.et_search);
        clearedit=(ImageView)findViewById(R.id.clearedit);
        dismiss=(TextView)findViewById(R.id.dismiss);
        record_layout=(LinearLayout)findViewById(R.id.record_layout);
        record_listview=(ListView)findViewById(R.id.lv_record);
        clear_record=(TextView)findViewById(R.id.tv_clearSearchHistory);
        placeHolder_layout=(LinearLayout)findViewById(R.id.placeHolder_layout);
        datamodel = new SearchQADataModel(new OnPushDataListener() {
            @Override
            public void onSuccess() {
                frameLayout.refreshComplete();
                // The footer is told whether the result is empty and whether the page info has
                // more pages.
                loadMoreContainer.loadMoreFinish(datamodel.getListPageInfo().isEmpty(), datamodel.getListPageInfo().hasMore());
                // The adapter gets the model's whole data list each time, so later pages are shown
                // together with the earlier ones.
                adapter.setList(datamodel.getListPageInfo().getmDataList());

                if (datamodel.getListPageInfo().isEmpty()) {
                   showPlaceHolderLaout();
                } else {
                    placeHolder_layout.setVisibility(View.GONE);
                    record_layout.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail() {
                // The placeholder replaces the list only when nothing has been loaded; otherwise
                // the results stay and the error appears in the load-more footer with code 0.
                if (datamodel.getListPageInfo().isEmpty()) {
                    showPlaceHolderLaout();
                }
                int errorCode = 0;
                String errorMessage = "加载失败，点击加载更多";
                loadMoreContainer.loadMoreError(errorCode, errorMessage);
            }
        });
        frameLayout=(PtrClassicFrameLayout)findViewById(R.id.readgroup_ptr_frame);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        listview=(ListView)findViewById(R.id.list_view);
        adapter = new AnswerListAdapter(context);
        listview.setAdapter(adapter);
        //触摸列表时收起键盘
        listview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardUtils.closeKeybord(searchEdit,context);
                // Returning false leaves the touch to the list, so it still scrolls after the
                // keyboard closes.
                return false;
            }
        });
        frameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-to-refresh starts only when the list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh loads the first page again from the URL of the last search.
                datamodel.queryFirstPage();
            }
        });
        frameLayout.autoRefresh(false);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setAutoLoadMore(true);

        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                Log.i("url", "准备去加载更多");
                // Reached when the list scrolls to its end, since auto load-more is on.
                datamodel.queryNextPage();
            }
        });
    }
    private void initData(String searchkey) {
        if(searchkey!=null){
            // The keyword is appended URL-encoded, followed by "&".
            String url = StringUtils.GetRequestUrl(HttpContants.SEARCHQUESTIONFROMKEYWORDS+Uri.encode(searchkey)+"&");
            datamodel.setRequestUrl(url);
            datamodel.queryFirstPage();
        }
    }
    /**
     * A single runnable instance, so removeCallbacks can cancel the pending search it posted
     * before.
     */
    private Runnable SearchRunnable = new Runnable() {
        @Override
        public void run() {
            search();
        }
    };

    private void search(){
        // Blank text is not added to the history, but initData still runs with the raw text.
        // Repeated searches are stored again each time; duplicates are dropped only when the
        // history is shown.
        String result =sp.getString(KEY,"");
        if(searchEdit.getText().toString()!=null&&!"".equals(searchEdit.getText().toString().trim())){
            result=result+searchEdit.getText().toString()+"|";
        }
        // commit writes the preference before returning, so the history is saved before the
        // request starts.
        sp.edit().putString(KEY,result).commit();
        initData(searchEdit.getText().toString());
        adapter.notifyDataSetChanged();
    }

   private void clearAllHistory(){
       String result =sp.getString(KEY,"");
       // After the key is set to "", initRecord takes its empty branch and shows the placeholder.
       sp.edit().putString(KEY,"").commit();
       initRecord();
   }
    /**
     * Shows the placeholder and hides the history and result panels, keeping exactly one of the
     * three visible.
     */
    public void showPlaceHolderLaout() {
        placeHolder_layout.setVisibility(View.VISIBLE);
        record_layout.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
    }
}
