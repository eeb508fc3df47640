/*
 * Lists single-lesson price options for a choice dialog, each row showing its period's day and
 * time span. Rows whose start is near or past are greyed, and their SubjectPrice is flagged
 * overdue in place. The row at selectedPosition gets a tick and an accent bar. The caller feeds
 * data with setList, marks a choice with setSelectedPosition and reads it back with getSelectData.
 */
package com.obvira.control.adapter.teach;

import android.content.Context;
import android.content.res.ColorStateList;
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

/**
 * 项目名称: ObviRa
 * 类描述: 单次课程列表填充
 */
public class DialogSingleListAdapter extends BaseAdapter {
	private ArrayList<SubjectPrice> periodslist = null;
	/**
	 * -1 means nothing is chosen. getSelectData needs a real index first, since get(-1) throws
	 * once a list is set.
	 */
	private int selectedPosition=-1;
	private Context context;

	public DialogSingleListAdapter(Context context){
		this.context=context;
	}

	public SubjectPrice getSelectData(){
				return periodslist!=null?periodslist.get(selectedPosition):null;
	}
	
	public void setList(ArrayList<SubjectPrice> subjectlist){
		this.periodslist=subjectlist;
		notifyDataSetChanged();
	}
	
	public void setSelectedPosition(int selectedPosition){
		this.selectedPosition=selectedPosition;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.choosetime_singlelist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvdate1 = (TextView) convertView.findViewById(R.id.tvdate1) ;
			viewHolder.tvdate2 = (TextView) convertView.findViewById(R.id.tvdate2) ;
			// The layout's original colour lists are saved once per inflated row, so a recycled
			// row that was greyed can be restored.
			viewHolder.tvdate1Colors = viewHolder.tvdate1.getTextColors();
			viewHolder.tvdate2Colors = viewHolder.tvdate2.getTextColors();
			viewHolder.selectedimage = (ImageView) convertView.findViewById(R.id.selectedImage) ;
			viewHolder.bottom_view = convertView.findViewById(R.id.bottom_view);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		SubjectPrice subjectPrice=periodslist.get(position);
		if(subjectPrice.getPeriod()!=null) {
			// allowTime is the start minus 8640000 ms. For a start of 100,000,000 it is
			// 91,360,000, so at 95,000,000 the row is greyed and its SubjectPrice marked overdue.
			// The flag is only ever set here, never cleared, and lives on the shared list item.
			long allowTime=subjectPrice.getPeriod().getStart_date()-8640000L;
			if(currentTime>allowTime){
				viewHolder.tvdate1.setTextColor(Color.parseColor("#D2D2D2"));
				viewHolder.tvdate2.setTextColor(Color.parseColor("#D2D2D2"));
				periodslist.get(position).setOverdue(true);
			}else{
				viewHolder.tvdate1.setTextColor(viewHolder.tvdate1Colors);
				viewHolder.tvdate2.setTextColor(viewHolder.tvdate2Colors);
			}
			viewHolder.tvdate1.setText(DateUtils.long2StringforMD(subjectPrice.getPeriod().getStart_date()));
			viewHolder.tvdate2.setText(DateUtils.long2StringforHm(subjectPrice.getPeriod().getStart_date())+"-"+DateUtils.long2StringforHm(subjectPrice.getPeriod().getEnd_date()));
			viewHolder.tvdate1.setVisibility(View.VISIBLE);
			viewHolder.tvdate2.setVisibility(View.VISIBLE);
			viewHolder.selectedimage.setVisibility(View.VISIBLE);

			// Only the selected row shows the tick and the accent bar colour. Other rows hide the
			// tick and use the neutral bar colour, which also resets recycled rows.
			if(position==selectedPosition){
				viewHolder.selectedimage.setVisibility(View.VISIBLE);
				viewHolder.bottom_view.setBackgroundColor(Color.parseColor("#FF510c"));
			}else{
				viewHolder.selectedimage.setVisibility(View.GONE);
				viewHolder.bottom_view.setBackgroundColor(Color.parseColor("#EDEDED"));
			}

		}else{
			// Rows without a period hide both dates and the tick.
			viewHolder.tvdate1.setVisibility(View.GONE);
			viewHolder.tvdate2.setVisibility(View.GONE);
			viewHolder.selectedimage.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public class ViewHolder {
		public TextView tvdate1 ; 
		public TextView tvdate2 ; 
		public ImageView selectedimage ;
		public View bottom_view ;
		public ColorStateList tvdate1Colors ;
		public ColorStateList tvdate2Colors ;
	}

}
