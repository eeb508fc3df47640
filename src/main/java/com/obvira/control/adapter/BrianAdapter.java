/*
 * Binds a fixed list of article items to list_brian_item rows showing title, brief, visit count
 * and first image. The list is given at construction and never replaced, so getCount reads its
 * size directly. Rows are recycled through a BrianViewHolder kept in each view's tag.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.viewholder.BrianViewHolder;
import com.obvira.model.channel.ArticleBean.BrianData;

import java.util.ArrayList;

public class BrianAdapter extends BaseAdapter {
	
	private ArrayList<BrianData> listData;
	private Context context;
	private BitmapUtils utils;
	
	public BrianAdapter(ArrayList<BrianData> listData,Context contexts) {
		this.listData = listData;
		this.context = contexts;
		// A single BitmapUtils is shared by all rows of this adapter.
		utils = new BitmapUtils(context);
	}
	@Override
	public int getCount() {
		return listData.size();
	}

	@Override
	public BrianData getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrianViewHolder holder = null;
		
		// There is only one row layout, so any non-null convertView can be cast to
		// BrianViewHolder.
		if(convertView == null){
			holder = new BrianViewHolder();
			convertView = View.inflate(context, R.layout.list_brian_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_brief = (TextView) convertView.findViewById(R.id.tv_brief);
			holder.tv_visitedQty  = (TextView) convertView.findViewById(R.id.tv_visitedQty);
			holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
			convertView.setTag(holder);
		}else{
			holder = (BrianViewHolder) convertView.getTag();
		}
		BrianData itemData = getItem(position);
		holder.tv_title.setText(itemData.getTitle());
		holder.tv_brief.setText(itemData.getBrief());
		// Appending "" turns the count into a String before it is shown.
		holder.tv_visitedQty.setText(itemData.getCounter().getVisitedQty() + "");
		// The URL is a fixed host prefix plus the key of the item's first image; later images are
		// never shown.
		utils.display(holder.iv_picture, "http://image.example/"+itemData.getImages().get(0));
		return convertView;
	}

}
