/*
 * Lists popular programs, each row showing getProgramCnName as the title and getProgramEnName as
 * the description. The list is given once in the constructor and has no setter, so changes to it
 * appear only after the owner calls notifyDataSetChanged.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.model.apply.PopularPrograms;

import java.util.ArrayList;

public class CollegeHotListAdapter extends BaseAdapter {
    private ArrayList<PopularPrograms> activitiestList;
    private Context context;
    public CollegeHotListAdapter(Context context,ArrayList<PopularPrograms> newestList){
        this.context=context;
        activitiestList=newestList;
    }
    @Override
    public int getCount() {
        // A null list gives an empty view rather than an error.
        return activitiestList!=null?activitiestList.size():0;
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

        ViewHolder viewholder;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.apply_college_settinglistview_item, null);
            viewholder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            viewholder.desctext = (TextView) convertView.findViewById(R.id.desc_text);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Both text views are rewritten from the same entry each time, so a reused row never shows
        // part of an earlier program.
        PopularPrograms collegesettings=activitiestList.get(position);
        viewholder.desctext.setText( collegesettings.getProgramEnName());
        viewholder.titleText.setText( collegesettings.getProgramCnName());
        return convertView;
    }
    public class ViewHolder{
        public TextView titleText;
        public TextView desctext;
    }
}
