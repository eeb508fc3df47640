/*
 * Drives a two-level choice dialog. This list shows series start options as SubjectPrice rows, and
 * the DialogmultiselectListAdapter given at construction shows the periods of whichever option is
 * selected. setList loads the first option's periods into it, and each time the selected row is
 * bound, getView pushes that row's periods. Options starting within two days are greyed and
 * flagged overdue, and the selected row gets a highlighted background, a tick and an accent bar.
 */
package com.obvira.control.adapter.teach;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.model.teach.SubjectPrice;
import com.obvira.tool.utils.DateUtils;

import java.util.ArrayList;

public class DialogmultiselectListMenuAdapter extends BaseAdapter {
    private ArrayList<SubjectPrice> periodslist = null;
    /**
     * -1 means no choice yet; getSelectData needs setSelectedPosition with a valid index before it
     * is called.
     */
    private int selectedPosition=-1;
    private Context context;
    private DialogmultiselectListAdapter adapter;
    public DialogmultiselectListMenuAdapter(Context context,DialogmultiselectListAdapter adapter){
        this.context=context;
        this.adapter=adapter;
    }

    public SubjectPrice getSelectData(){
        return periodslist!=null?periodslist.get(selectedPosition):null;
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition=selectedPosition;
        notifyDataSetChanged();
    }

    public void setList(ArrayList<SubjectPrice> subjectlist){
        this.periodslist=subjectlist;
        // Requires a non-null list; an empty one leaves the period list as it was.
        if(periodslist.size()>0){
            adapter.setList(periodslist.get(0).getPeriods());
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return periodslist!=null?periodslist.size():0;
    }

    @Override
    public Object getItem(int position) {
        return periodslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        long currentTime = System.currentTimeMillis();
        ViewHolder viewHolder = null;
        if(convertView ==null ){
            convertView = LayoutInflater.from(context).inflate(R.layout.choosetime_selectmenulist_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvdate1 = (TextView) convertView.findViewById(R.id.tvdate1) ;
            viewHolder.selectedimage = (ImageView) convertView.findViewById(R.id.selectedImage) ;
            viewHolder.bottom_view = convertView.findViewById(R.id.bottom_view);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SubjectPrice subjectprice=periodslist.get(position);
        // Two days in milliseconds: 2*3600*1000*24 = 172,800,000, small enough for int arithmetic
        // before it is subtracted from the long start.
        long allowtime=subjectprice.getPeriod().getStart_date()-(2*3600*1000*24);
        // Grey is applied here only when overdue. The selection branches below recolour only
        // non-overdue rows, so overdue rows stay grey whether selected or not, and recycled rows
        // still get their colour reset.
        if(currentTime>allowtime){
            viewHolder.tvdate1.setTextColor(Color.parseColor("#D2D2D2"));
            periodslist.get(position).setOverdue(true);
        }

        viewHolder.tvdate1.setText(DateUtils.long2StringforMD2(subjectprice.getPeriod().getStart_date())+"  开课");
        if(position==selectedPosition){
            convertView.setBackgroundResource(R.drawable.shape_subjectchoosetime);
            viewHolder.bottom_view.setBackgroundColor(Color.parseColor("#FF510c"));
            viewHolder.selectedimage.setVisibility(View.VISIBLE);
            // Binding the selected row refreshes the period list, which calls notifyDataSetChanged
            // on that adapter each time this row is drawn.
            adapter.setList(subjectprice.getPeriods());
            if(!subjectprice.isOverdue()) {
                viewHolder.tvdate1.setTextColor(Color.parseColor("#FF510c"));
            }
        }else{
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
            viewHolder.bottom_view.setBackgroundColor(Color.parseColor("#EDEDED"));
            viewHolder.selectedimage.setVisibility(View.GONE);
            if(!subjectprice.isOverdue()) {
                viewHolder.tvdate1.setTextColor(Color.parseColor("#686868"));
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView tvdate1 ;
        public ImageView selectedimage ;
        public View bottom_view ;
    }

}
