/*
 * Shows a course's class periods, one row per period, with the start day on the first line and the
 * start and end clock times on the second. setList replaces the list and refreshes the view, and a
 * null list shows no rows. Rows reuse their child views through a ViewHolder kept in each row's
 * tag.
 */
package com.obvira.control.adapter.self;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.model.common.Period;
import com.obvira.tool.utils.DateUtils;

import java.util.ArrayList;

public class SelfSubjecctTimeListAdapter extends BaseAdapter {
    private ArrayList<Period> periodslist=null;
    private Context context;
    public SelfSubjecctTimeListAdapter(Context ctx){

        context=ctx;
    }
    /**
     * Stores the caller's list by reference; later changes to that list need another setList or
     * notifyDataSetChanged to appear.
     */
    public void setList(ArrayList<Period> subjectlist){
        periodslist=subjectlist;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return periodslist!=null ? periodslist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Cached child views of one row, kept in the row's tag for reuse.
     */
    public class ViewHolder {
        public TextView tvdate1;
        public TextView tvdate2;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder=null;
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.self_subject_time_item, null);
            viewHolder=new ViewHolder();
            viewHolder.tvdate1 =  (TextView) convertView.findViewById(R.id.tvdate1);
            viewHolder.tvdate2 =  (TextView) convertView.findViewById(R.id.tvdate2);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        // Both lines come from this one Period; the day is taken from the start date only, so a
        // period ending on a later day still shows just its start day.
        Period peroid=periodslist.get(position);
        viewHolder.tvdate1.setText(DateUtils.long2StringforMD(peroid.getStart_date()));
        viewHolder.tvdate2.setText(DateUtils.long2StringforHm(peroid.getStart_date())+"-"+DateUtils.long2StringforHm(peroid.getEnd_date()));

        return convertView;
    }

}
