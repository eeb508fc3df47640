/*
 * Backs a list of college settings, showing each entry's Chinese name as the title and its English
 * name as the description. The row count comes from showSize, not from the list size, so the list
 * starts collapsed to at most minSize rows and showAllSzie switches between that and the full
 * list, refreshing the view each time. A null list is replaced by a single placeholder entry, so
 * the adapter always holds a non-null list.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.model.apply.CollegeSettings;

import java.util.ArrayList;

/**
 * 描述：学校列表ListView适配器
 */
public class CollegeSettingListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CollegeSettings> activitiestList = null;

    public CollegeSettingListAdapter(Context context, ArrayList<CollegeSettings> activitiestList) {
        super();
        this.context = context;
        // Null input yields a one-item list holding the "nothing found" texts, which then shows as
        // a single row.
        if (activitiestList == null) {
            this.activitiestList = new ArrayList<>();
            CollegeSettings settings = new CollegeSettings();
            settings.setCollegeSettingCnName("暂未找到相关信息。。");
            settings.setCollegeSettingEnName("There is nothing！");
            this.activitiestList.add(settings);
        } else {
            this.activitiestList = activitiestList;
        }
        // Field initializers for minSize and showSize run before this body, so minSize is already
        // 3 here; starting collapsed means 5 items show 3 rows, while 2 items show 2.
        showAllSzie(false);
    }
    private int minSize=3;//最小展示长度

    private int showSize=0;//展示长度

    /**
     * 获取跟多时改变
     * @param isshow
     */
    public void showAllSzie(boolean  isshow){
        if (activitiestList!=null){
            // True shows every item; false caps the count at minSize.
            if (isshow){
                showSize =activitiestList.size();
            }else{
                if(minSize<activitiestList.size()) {
                    //大多数据条为最小值
                    showSize=minSize;
                }else{
                    //小于
                    showSize =activitiestList.size();
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
       // getView is only asked for positions below showSize, so items past it stay hidden until
       // showAllSzie(true) is called.
       return showSize;
    }

    @Override
    public Object getItem(int position) {
        return activitiestList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.apply_college_settinglistview_item, null);
            viewholder.titleText= (TextView) convertView.findViewById(R.id.title_text);
            viewholder.desctext= (TextView) convertView.findViewById(R.id.desc_text);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        CollegeSettings collegesettings = activitiestList.get(position);
        //英文名
        viewholder.desctext.setText(collegesettings.getCollegeSettingEnName());
        //中文名
        viewholder.titleText.setText(collegesettings.getCollegeSettingCnName());
        return convertView;
    }
    public class ViewHolder {
        public TextView titleText,desctext;
    }
}
