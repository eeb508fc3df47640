/*
 * Shows a list of strings as a numbered list, one row per entry, numbered from 1.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvira.R;

import java.util.ArrayList;

public class CollegeApplyFAListAdapter extends BaseAdapter {
    private ArrayList<String> activitiestList;
    private Context context;
    public CollegeApplyFAListAdapter(Context context,ArrayList<String> newestList){
        this.context=context;
        activitiestList=newestList;
    }
    @Override
    public int getCount() {
        // The list passed to the constructor must be non-null, since its size is read directly
        // here.
        return activitiestList.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.apply_college_falistview_item, null);
            viewholder.desctext = (TextView) convertView.findViewById(R.id.desc_text);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        // Positions start at 0, so the entry at position 0 is shown as 1. followed by its text,
        // position 4 as 5. and so on.
        viewholder.desctext.setText((position+1)+". "+activitiestList.get(position));
        return convertView;
    }
    public class ViewHolder{
        public TextView desctext;
    }
}
