/*
 * Lists read groups by name for a selection popup and marks one row as checked. That row shows its
 * check image in the first title colour; every other row hides the image and uses the second
 * colour. The checked index starts at 0 and changes through setCheckpostion. That method only
 * stores the value and does not call notifyDataSetChanged, so the caller refreshes the list to
 * show a new choice.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.model.channel.ReadGroupSimple;

import java.util.ArrayList;

public class ReadGroupPopupWindowAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<ReadGroupSimple> Stringlist;
	/**
	 * Index of the checked row. It is 0 before any call to setCheckpostion, so the first row
	 * starts checked, and a value outside the list marks no row.
	 */
	private int checkpostion = 0;

	public ReadGroupPopupWindowAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setCheckpostion(int checkpostion) {
		this.checkpostion = checkpostion;
	}

	public void setList(ArrayList<ReadGroupSimple> toppicList) {
		this.Stringlist = toppicList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return Stringlist != null ? Stringlist.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return Stringlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ReadGroupSimple data = (ReadGroupSimple) getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.readgroup_popupwindow_listitem, null);
			viewHolder.iamge = (ImageView) convertView
					.findViewById(R.id.iamgescheck);
			viewHolder.tvtitle = (TextView) convertView
					.findViewById(R.id.tvtitle);
			viewHolder.splitview = (View) convertView
					.findViewById(R.id.split_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set visibility and colour because a recycled view may come from the
		// checked row or from an unchecked one.
		if (checkpostion == position) {
			viewHolder.iamge.setVisibility(View.VISIBLE);
			viewHolder.tvtitle.setTextColor(Color.parseColor("#FF9A26"));
		} else {
			viewHolder.iamge.setVisibility(View.GONE);
			viewHolder.tvtitle.setTextColor(Color.parseColor("#58564D"));

		}
		viewHolder.tvtitle.setText(data.getName());
		// The divider is hidden only under the last row. It is set on every bind because a
		// recycled view may come from a row where it was hidden.
		if (position == Stringlist.size() - 1) {
			viewHolder.splitview.setVisibility(View.GONE);
		} else {
			viewHolder.splitview.setVisibility(View.VISIBLE);

		}

		return convertView;
	}

	public class ViewHolder {
		public ImageView iamge;
		public TextView tvtitle;
		public View splitview;
	}

}
