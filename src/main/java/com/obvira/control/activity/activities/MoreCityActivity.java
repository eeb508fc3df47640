/*
 * Lists cities to pick from, either foreign or Chinese, sorted by the first letter of their
 * pinyin, with a letter side bar and a text filter. The two tab layouts flip ischinacity and ask
 * HttpService for the matching city list. The reply arrives as a City event on the EventBus, which
 * this activity is registered with from onCreate until onDestroy. onEventMainThread tags each city
 * with a sort letter, sorts the list and builds a new SortAdapter. Typing narrows that list
 * through the adapter, and tapping a city opens MoreActivitiesActivity with an address code for
 * it.
 */
package com.obvira.control.activity.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.adapter.SortAdapter;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.model.city.City;
import com.obvira.tool.utils.PinyinComparator;
import com.obvira.widget.customview.ClearEditText;
import com.obvira.widget.customview.SideBar;
import com.obvira.widget.httpservice.HttpService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MoreCityActivity extends Activity {

    private LoadingDialog loadingDialog;
    private ClearEditText mClearEditText;
    private SortAdapter adapter;
    private ArrayList<City.CityEntity> cityList;
    private PinyinComparator pinyinComparator;
    private ListView sortListView;
    private TextView chinatext, foreigntext;
    private SideBar sideBar;
    private TextView dialog;
    private LinearLayout backlayout;
    private RelativeLayout foreign_layout, china_layout;
    /**
     * false means the foreign tab is selected; it starts false to match the first request in
     * initData and the initial highlighting.
     */
    private boolean ischinacity = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_city);
        loadingDialog = new LoadingDialog(MoreCityActivity.this);
        loadingDialog.show();
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        backlayout = (LinearLayout) findViewById(R.id.baseactivity_back);
        foreign_layout = (RelativeLayout) findViewById(R.id.foreign_line);
        china_layout = (RelativeLayout) findViewById(R.id.china_line);
        foreigntext = (TextView) findViewById(R.id.foreign_text);
        chinatext = (TextView) findViewById(R.id.china_text);
        backlayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        // The opening highlight marks the foreign tab as selected, in step with requestData(false)
        // in initData.
        foreign_layout.setBackgroundResource(R.drawable.shape_login_linear_focus);
        foreigntext.setTextColor(Color.parseColor("#ffffff"));
        china_layout.setBackgroundResource(R.drawable.shape_reg_linear_unfocus);
        chinatext.setTextColor(Color.parseColor("#4a4a4a"));
        sideBar = (SideBar) this.findViewById(R.id.sidrbar);
        dialog = (TextView) this.findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override public void onTouchingLetterChanged(String s) {
                // The touched letter's first char is mapped to a list position; a result of -1
                // leaves the list where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    sortListView.setSelection(position);
                }
            }
        });

        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City.CityEntity cityModel = (City.CityEntity)adapter.getItem(position);
                Intent data=new Intent(MoreCityActivity.this,MoreActivitiesActivity.class);
                // The code is the city id prefixed with "address_"; for a city with id 12 the
                // extra is "address_12", sent with type 2.
                data.putExtra("code","address_"+cityModel.id);
                data.putExtra("type",2);
                startActivity(data);

            }
        });

        mClearEditText.addTextChangedListener(new TextWatcher() {

                                                  public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                      // Filtering runs on every text change; an emptied
                                                      // box brings back the full list.
                                                      filterData(s.toString());
                                                  }

                                                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                  }

                                                  public void afterTextChanged(Editable s) {
                                                  }
                                              }
        );
        foreign_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Acts only when switching away from the China tab, so tapping the already
                // selected tab sends no new request.
                if (ischinacity) {
                    ischinacity = false;
                    foreign_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_linear_focus));
                    foreigntext.setTextColor(Color.parseColor("#ffffff"));
                    china_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_reg_linear_unfocus));
                    chinatext.setTextColor(Color.parseColor("#4a4a4a"));
                    requestData(ischinacity);
                }
            }
        });
        china_layout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Mirrors the foreign tab: only a switch from foreign to China changes the colours
                // and requests the Chinese list.
                if (!ischinacity) {
                    ischinacity = true;
                    china_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_reg_linear_focus));
                    chinatext.setTextColor(Color.parseColor("#ffffff"));
                    foreign_layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_login_linear_unfocus));
                    foreigntext.setTextColor(Color.parseColor("#4a4a4a"));
                    requestData(ischinacity);
                }

            }
        });
    }

    private void initData() {
        requestData(false);
    }

    private void requestData(boolean ischinacity) {
        // Nothing is returned here; the city list comes back later through onEventMainThread.
        HttpService.requestChinaOrForeignCity(ischinacity);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each reply replaces cityList and the adapter outright, so switching tabs drops the previous
     * list along with any filtering applied to it.
     */
    public void onEventMainThread(City eventcity) {
        loadingDialog.dismiss();
        Log.i("morecity", eventcity.citys.size() + "收到的个数为：");
        cityList = eventcity.citys;
        pinyinComparator = new PinyinComparator();
        for (int i = 0; i < cityList.size(); i++) {
            String pinyin = cityList.get(i).pinyin;
            // The first pinyin character, upper-cased, becomes the sort letter when it is A to Z,
            // and anything else files the city under "#"; e.g. pinyin "beijing" gives "B", while
            // one starting with a digit gives "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                cityList.get(i).sortLetters = sortString.toUpperCase();
            } else {
                cityList.get(i).sortLetters = "#";
            }
        }
        // Sorting runs only after every city has its sort letter, so PinyinComparator sees the
        // complete data.
        Collections.sort(cityList, pinyinComparator);
        adapter = new SortAdapter(this, cityList);
        sortListView.setAdapter(adapter);
    }

    private void filterData(String filterStr) {
        List<City.CityEntity> filterDateList = new ArrayList<>();
        // An empty filter reuses cityList itself rather than a copy, so the sort below reorders
        // cityList in place.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = cityList;
        } else {
            filterDateList.clear();
            for (City.CityEntity sortModel : cityList) {
                String name = sortModel.city;
                // A city matches when its name contains the text anywhere or its pinyin starts
                // with it; e.g. "bei" matches pinyin "beijing", but "jing" does not, since pinyin
                // is only matched at its start.
                if (name.indexOf(filterStr.toString()) != -1 || sortModel.pinyin.startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // Matches are sorted again before the adapter is given the new list.
        Collections.sort(filterDateList, pinyinComparator);
        adapter.updateListView(filterDateList);
    }
}
