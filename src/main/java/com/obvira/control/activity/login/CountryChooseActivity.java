/*
 * Lets the user pick a country. A header row returns its CountryEntity as the "CountryEntity"
 * extra with result code 1. The header offers four fixed regions and switches their labels to
 * English when languageUtils reports a non-Chinese locale. The main list comes from CountryUtils:
 * each entry is tagged with an uppercase initial letter, or "#", then sorted with
 * CountryChooseComparator. A SideBar jumps to the section for a touched letter, and the
 * ClearEditText filters the list on every keystroke. initView must run before initHeadView, which
 * adds to sortListView, and initData creates the adapter that the side bar and the filter then
 * use.
 */
package com.obvira.control.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.adapter.login.CountryChooseAdapter;
import com.obvira.model.login.CountryEntity;
import com.obvira.tool.countrycode.CountryUtils;
import com.obvira.tool.utils.CountryChooseComparator;
import com.obvira.tool.utils.languageUtils;
import com.obvira.widget.customview.ClearEditText;
import com.obvira.widget.customview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CountryChooseActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView back,dialog;
    private SideBar sideBar;
    private ListView sortListView;
    private ClearEditText mClearEditText;
    private CountryChooseAdapter adpater;
    private Context context;
    /**
     * The full sorted list. initData sets each entry's sortLetters in place, and filterData builds
     * subsets from this list or reuses it directly when the filter is empty.
     */
    private ArrayList<CountryEntity> entityList;
    /**
     * 按首字母排序的比较器
     */
    private CountryChooseComparator comparator;
    /**
     * Read once in onCreate. It selects the header labels, the source of the sort letter (pinyin
     * or English name) and which name filterData matches against.
     */
    private boolean isChinese=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_choose);
        context=this;
        isChinese= languageUtils.isChinese(context);
        initView();
        initHeadView();
        initData();
    }
    private void initHeadView(){
        View view=LayoutInflater.from(context).inflate(R.layout.countrychoose_listview_headview,null);
        RelativeLayout china_layout= (RelativeLayout) view.findViewById(R.id.china_layout);
        RelativeLayout hongkong_layout= (RelativeLayout) view.findViewById(R.id.Hongkong_layout);
        RelativeLayout macao_layout= (RelativeLayout) view.findViewById(R.id.Macao_layout);
        RelativeLayout taiwan_layout= (RelativeLayout) view.findViewById(R.id.taiwan_layout);

        TextView china_name= (TextView) view.findViewById(R.id.china_name);
        TextView hongkong_name= (TextView) view.findViewById(R.id.Hongkong_name);
        TextView macao_name= (TextView) view.findViewById(R.id.Macao_name);
        TextView taiwan_name= (TextView) view.findViewById(R.id.taiwan_name);
        if(!isChinese){
            china_name.setText("China");
            hongkong_name.setText("Hongkong");
            macao_name.setText("Macao");
            taiwan_name.setText("Taiwan");
        }

        china_layout.setOnClickListener(this);
        hongkong_layout.setOnClickListener(this);
        macao_layout.setOnClickListener(this);
        taiwan_layout.setOnClickListener(this);
        // The header is added before initData sets the adapter, which some ListView versions
        // require.
        sortListView.addHeaderView(view);
    }
    private void initView() {
        back = (TextView)findViewById(R.id.activity_rightText);
        sideBar = (SideBar)findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        sortListView = (ListView)findViewById(R.id.country_lvcountry);
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Adapter positions count only list items, so the header count is added. For
                // example, a section starting at 0 with one header selects row 1.
                int position = adpater.getPositionForSection(s.charAt(0));
                // -1 means no entry has that letter, so the list stays where it is.
                if (position != -1) {
                    sortListView.setSelection(position + sortListView.getHeaderViewsCount());
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 2 carries no data, and BoundPhoneActivity reacts only to code 1.
                setResult(2);
                finish();
            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    private void initData() {
        comparator = new CountryChooseComparator();
        entityList = CountryUtils.getInstace().getFaceEntityList();
        for (int i = 0; i < entityList.size(); i++) {
            String sortString;
            if (isChinese)
            {
                // Chinese mode takes the first pinyin letter; otherwise the first letter of the
                // English name is used. substring(0, 1) needs a name at least one character long.
                sortString = entityList.get(i).getCountry_name_py().substring(0, 1).toUpperCase();
            }else
            {
                sortString= entityList.get(i).getCountry_name_en().substring(0, 1).toUpperCase();

            }
            // Anything outside A to Z, such as a digit or "É", gets "#" instead.
            if (sortString.matches("[A-Z]")) {
                entityList.get(i).sortLetters = sortString.toUpperCase();
            }else{

                entityList.get(i).sortLetters = "#";
            }

        }
        // The same comparator is reused by filterData, so filtered results keep this order.
        Collections.sort(entityList,comparator);
        adpater = new CountryChooseAdapter(this, entityList,isChinese);
        sortListView.setAdapter(adpater);

    }
    //过滤数据
    private void filterData(String filterStr) {
        List<CountryEntity> filterDateList = new ArrayList<CountryEntity>();
        if (TextUtils.isEmpty(filterStr)) {
            // The empty case reuses entityList itself rather than a copy, so the sort below
            // re-sorts the full list in place.
            filterDateList = entityList;
        } else {
            filterDateList.clear();
            String name;
            for (CountryEntity sortModel : entityList) {
                if (isChinese){
                    name = sortModel.getCountry_name_cn();
                }else{

                    name = sortModel.getCountry_name_en();
                }

                // Matches a substring of the name in the display language, or a prefix of the
                // pinyin name. Both tests are case-sensitive. For example, in English mode "ina"
                // matches "China" through the substring test, but "CHI" does not.
                if (name.indexOf(filterStr.toString()) != -1 || sortModel.getCountry_name_py().startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }

            }
        }
        Collections.sort(filterDateList, comparator);
        // The adapter receives the filtered or full list. Section jumps from the side bar then use
        // whatever list it now holds.
        adpater.updateListView(filterDateList);
    }

    @Override
    public void onClick(View v) {
        CountryEntity entity;
        Intent intent;
        switch (v.getId()){
            case R.id.china_layout:
                // The four header rows return fixed entities from CountryUtils rather than items
                // from the sorted list.
                entity= CountryUtils.getInstace().getChinaEntity();
                intent=new Intent();
                intent.putExtra("CountryEntity",entity);
                setResult(1,intent);
                break;
            case R.id.Hongkong_layout:
                entity= CountryUtils.getInstace().getHongkongEntity();
                intent=new Intent();
                intent.putExtra("CountryEntity",entity);
                setResult(1,intent);
                break;
            case R.id.Macao_layout:
                entity= CountryUtils.getInstace().getMacaoEntity();
                intent=new Intent();
                intent.putExtra("CountryEntity",entity);
                setResult(1,intent);
                break;
            case R.id.taiwan_layout:
                entity= CountryUtils.getInstace().getTaiwanEntity();
                intent=new Intent();
                intent.putExtra("CountryEntity",entity);
                setResult(1,intent);
                break;
        }
        // Only the four header rows use this listener, so each click sets result code 1 and then
        // closes the screen.
        finish();
    }
}
