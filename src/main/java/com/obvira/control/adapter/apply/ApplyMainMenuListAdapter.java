/*
 * Drives a grade menu whose selection decides the suggestions shown by a companion
 * ApplyMainSuggestListAdapter. The five grade labels are fixed at construction, and the
 * constructor also loads the first grade's suggestions, matching the initial selectedPosition of
 * 0. Tapping a different row clears the shared suggestion list, refills it through AddToList with
 * that grade's entries, hands it to the companion adapter and redraws the menu so the highlight
 * moves. Each entry's intent status later chooses what the companion adapter opens on tap.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.model.apply.BondaySuggestEntity;

import java.util.ArrayList;

public class ApplyMainMenuListAdapter extends BaseAdapter {
    /**
     * Index of the highlighted grade row; starts at 0, the grade whose suggestions the constructor
     * loads.
     */
    private int selectedPosition = 0;
    private ArrayList<String> classList;
    private Context contex;
    /**
     * Created by AddToList on first use and then reused; the companion adapter holds this same
     * instance, so clearing it here also empties that adapter's data until it is refilled and set
     * again.
     */
    private ArrayList<BondaySuggestEntity> suggestList;
    private ApplyMainSuggestListAdapter adapter;
    public ApplyMainMenuListAdapter(Context contex,ApplyMainSuggestListAdapter adapter){
        this.adapter=adapter;
        this.contex=contex;
        classList=new ArrayList<>();
        classList.add("9年级前");
        classList.add("9年级");
        classList.add("10年级");
        classList.add("11年级");
        classList.add("12年级");
        if(suggestList!=null){
            suggestList.clear();
        }
        AddToList("英语学习",0);
        AddToList("参加活动/夏令营",1);
        AddToList("兴趣培养",0);
        AddToList("能力提升",2);
        // The companion adapter must be non-null; giving it the list now makes the first grade's
        // suggestions visible before any tap.
        adapter.setList(suggestList);
    }
    @Override
    public int getCount() {
        return classList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if(convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(contex).inflate(R.layout.applyfragment_menulist_item,null);
            viewHolder.menu_text=(TextView)convertView.findViewById(R.id.menu_text);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Both branches set a colour so a recycled row never keeps the highlight of the row it
        // last showed.
        if(position==selectedPosition){
            viewHolder.menu_text.setTextColor(Color.parseColor("#FF510c"));
        }else{
            viewHolder.menu_text.setTextColor(Color.parseColor("#4a4a4a"));
        }
        viewHolder.menu_text.setText(classList.get(position));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the list is not
                // rebuilt.
                if(position!=selectedPosition) {
                    selectedPosition=position;
                    if(suggestList!=null) {
                        suggestList.clear();
                    }
                    String type=classList.get(position);
                    // Cases match on the label text, so they must equal the classList strings
                    // exactly; a label with no case would leave the list empty.
                    switch (type){
                        case "9年级前":
                            AddToList("英语学习",0);
                            AddToList("参加活动/夏令营",1);
                            AddToList("兴趣培养",0);
                            AddToList("能力提升",2);
                            break;
                        case "9年级":
                            AddToList("高中课程选择 (IB/AP/Alevel/美高)",2);
                            AddToList("参加活动/夏令营",1);
                            AddToList("语言考试及准备 (TOEFL)",2);
                            AddToList("能力提升：课外阅读与学习",2);
                            break;
                        case "10年级":
                            AddToList("标化考试及准备 (AP/SAT/TOEFL)",2);
                            AddToList("专业顾问规划介入",3);
                            AddToList("参加活动/夏校",1);
                            AddToList("能力提升：课外阅读与学习",2);
                            break;
                        case "11年级":
                            AddToList("标化考试及准备 (AP/SAT/TOEFL)",2);
                            AddToList("参加活动/夏校",1);
                            AddToList("能力提升：课外阅读与学习",2);
                            AddToList("规划申请准备",3);
                            break;
                        case "12年级":
                            AddToList("顾问指导",3);
                            AddToList("选校策略",3);
                            AddToList("文书写作",3);
                            AddToList("申请递交",3);
                            break;
                    }
                    adapter.setList(suggestList);
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }
    /**
     * intenTet becomes the entry's intent status: 0 hides the icon in the suggestion list, while
     * 1, 2 and 3 choose the screen opened on tap.
     */
    private void AddToList(String titleStr,int intenTet){
        if(suggestList==null) {
            suggestList = new ArrayList<BondaySuggestEntity>();
        }
        BondaySuggestEntity suggest=new BondaySuggestEntity();
        suggest.setTitle(titleStr);
        suggest.setIntentStatus(intenTet);
        suggestList.add(suggest);
    }

    public class ViewHolder {
        TextView menu_text;
    }
}
