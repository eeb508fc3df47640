/*
 * Shows the lesson periods of one series option as rows of start day and start-to-end time. A
 * DialogmultiselectListMenuAdapter holding this instance fills it from its own setList and
 * whenever it binds its selected row.
 */
package com.obvira.control.adapter.teach;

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

/**
 * 项目名称: ObviRa
 * 类描述: 系列课程弹出dialog填充
 */
public class DialogmultiselectListAdapter extends BaseAdapter {
	private ArrayList<Period> periodslist = null;
	private Context context;

	public DialogmultiselectListAdapter(Context context){
		this.context=context;
	}

	/**
	 * Takes the given list reference and redraws; a null list yields zero rows.
	 */
	public void setList(ArrayList<Period> subjectlist){
		this.periodslist=subjectlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return periodslist!=null?periodslist.size():0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView ==null ){
			convertView = LayoutInflater.from(context).inflate(R.layout.choosetime_selectlist_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tvdate1 = (TextView) convertView.findViewById(R.id.tvdate1) ;
			viewHolder.tvdate2 = (TextView) convertView.findViewById(R.id.tvdate2) ;
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Every field is rewritten on each call, so recycled rows need no reset.
		Period peroid=periodslist.get(position);
		viewHolder.tvdate1.setText(DateUtils.long2StringforMD(peroid.getStart_date()));
		viewHolder.tvdate2.setText(DateUtils.long2StringforHm(peroid.getStart_date())+"-"+DateUtils.long2StringforHm(peroid.getEnd_date()));
		return convertView;
	}

	public class ViewHolder {
		public TextView tvdate1 ; 
		public TextView tvdate2 ;
	}

}
