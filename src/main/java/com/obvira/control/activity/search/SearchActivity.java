/*
 * Entry screen for search, showing saved history, a grid of popular terms fetched from the server,
 * and a text field. History is one pipe-delimited string in a private preferences file. Submitting
 * typed text or tapping a popular term appends that term to the string, opens SearchDetailActivity
 * with the term as the "result" extra, and closes this screen. The preferences must be opened
 * before initView, because initView reads the history from them. The clear button blanks the
 * stored string and hides the history views.
 */
package com.obvira.control.activity.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvira.R;
import com.obvira.control.adapter.search.SearchHistoryAdapter;
import com.obvira.control.adapter.search.SearchHotAdapter;
import com.obvira.control.base.BaseActivity;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.search.SearchOneBean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.widget.httpservice.SearchRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 搜索页面-热门搜索
 */

public class SearchActivity extends BaseActivity {

    private GridView gv_search;
    private EditText et_search;
    private TextView tv_search;
    private ListView lv_record;
    private TextView tv_clear;
    /**
     * SearchDetailActivity uses the same preferences file and key, so searches made on either
     * screen add to one shared history.
     */
    private static String KEY="recod_key";
    private SharedPreferences sp;
    /**
     * Holds the popular terms from the last successful fetch, so the grid's click listener can
     * look up a term by its position.
     */
    private ArrayList<String> arrayList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Opened before initView, which reads the history from these preferences.
        sp = getSharedPreferences("recod",Context.MODE_PRIVATE);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Returning true below consumes
                // every editor action, including the ones that are ignored.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        search();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The button beside the field closes the screen without searching.
               finish();
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_clear.setVisibility(View.INVISIBLE);
                lv_record.setVisibility(View.INVISIBLE);
                // An empty string rather than a removed key. TextUtils.isEmpty treats it as no
                // history, and the next append starts a new list from it.
                sp.edit().putString(KEY,"").commit();
            }
        });
    }

    private void initView() {
        gv_search = (GridView) findViewById(R.id.gv_search);
        et_search = (EditText) findViewById(R.id.et_search);
        tv_search = (TextView) findViewById(R.id.tv_search);
        lv_record = (ListView) findViewById(R.id.lv_record);
        tv_clear = (TextView) findViewById(R.id.tv_clear);
        // History is shown only when it holds a term. A never-written or cleared key leaves both
        // views at their layout visibility.
        if (!TextUtils.isEmpty(sp.getString(KEY,null))){
            tv_clear.setVisibility(View.VISIBLE);
            lv_record.setVisibility(View.VISIBLE);
            // split takes a regex, so the pipe must be escaped. The trailing empty piece after the
            // last "|" is dropped by split.
            String [] strings = sp.getString(KEY,null).split("\\|");
            // Arrays.asList gives a fixed-size list over the array, but Collections.reverse only
            // swaps elements in place, so it works here.
            List<String> recordList = Arrays.asList(strings);
            // Newest first: reversed, then each term kept at its newest place.
            Collections.reverse(recordList);
            // For example, "a|b|a|c|" splits to [a,b,a,c], reverses to [c,a,b,a], and dedupes to
            // [c,a,b].
            List<String> uniqueList = new ArrayList<String>(new LinkedHashSet<String>(recordList));//去重复元素

            lv_record.setAdapter(new SearchHistoryAdapter(this,uniqueList));
        }
    }

    private void initData() {
        getDataFromServer();
    }

    private void search() {
        // A typed term is recorded, starting the history if there is none. An empty field is
        // still searched but not recorded.
        String result = sp.getString(KEY,"");
        if (et_search.getText().toString()!=null&&!"".equals(et_search.getText().toString())) {
            // The text is stored untrimmed and is sent untrimmed below, whereas a tapped popular
            // term is trimmed before it is sent.
            result = result+et_search.getText().toString()+"|";
        }
        // commit writes synchronously, so the history is saved before this screen starts the next
        // one and finishes.
        sp.edit().putString(KEY,result).commit();
        Intent intent = new Intent(getBaseContext(), SearchDetailActivity.class);
        intent.putExtra("result",et_search.getText().toString());
        startActivity(intent);
        finish();
    }

    private void getDataFromServer() {
        // Nothing happens on failure, so the popular-terms grid stays empty.
        SearchRequest.requestSearch(new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
               parseData(result);
            }

            @Override
            public void onFail(String failResult) {
            }
        });
    }

    private void parseData(String result) {
        Gson gson = JsonUtils.getGson();
        SearchOneBean bean = gson.fromJson(result, SearchOneBean.class);
        // Stored in the field that the click listener below reads by position.
        arrayList = bean.getData();
        gv_search.setAdapter(new SearchHotAdapter(this,arrayList));
        gv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String result = "";
                // The value is null only if the key was never written. After a clear it is "", and
                // both cases start from an empty history.
                if (sp.getString(KEY,null)!=null){
                    result = sp.getString(KEY,null);
                }
                // The term is appended as received but is passed on trimmed, so stored and
                // searched forms can differ by surrounding spaces.
                result=result+arrayList.get(position)+"|";
                sp.edit().putString(KEY,result).commit();

                Intent intent = new Intent(getBaseContext(), SearchDetailActivity.class);
                intent.putExtra("result",arrayList.get(position).trim());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SearchActivity.this.finish();
    }
}
