/*
 * Lists video comments with each commenter's avatar, display name and message. The list is passed
 * at construction and read directly by getCount and getView. Rows are recycled through the nested
 * CommentVedioHolder stored in each view's tag.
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
import com.obvira.model.music.CommentVideoBean.CommentVedioData;

import java.util.ArrayList;

public class CommentShareVedioAdapter extends BaseAdapter {
	
	private ArrayList<CommentVedioData> arrayList;
	private Context context;
	private BitmapUtils utils;
	public CommentShareVedioAdapter(Context context, ArrayList<CommentVedioData> arrayList) {
		this.arrayList = arrayList;
		this.context = context;
		// One BitmapUtils is shared for every avatar load.
		utils = new BitmapUtils(this.context);
	}
	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns null for every position; getView reads arrayList directly instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CommentVedioHolder holder = null;
		// There is only one row layout, so any recycled view already carries a CommentVedioHolder.
		if (view == null) {
			holder = new CommentVedioHolder();
			view = View.inflate(context, R.layout.list_commont_vedio_item, null);
			holder.iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
			holder.tv_display_name = (TextView) view.findViewById(R.id.tv_display_name);
			holder.tv_message = (TextView) view.findViewById(R.id.tv_message);
			view.setTag(holder);
		} else {
			holder = (CommentVedioHolder) view.getTag();
		}
		CommentVedioData vedioData = arrayList.get(position);
		holder.tv_display_name.setText(vedioData.getOwner().getDisplay_name());
		holder.tv_message.setText(vedioData.getMessage());
		// The avatar URL joins a fixed host, the owner's avatar key and a fixed suffix exactly as
		// written.
		utils.display(holder.iv_avatar, "http://image.example/" + vedioData.getOwner().getAvatar() + "@100w_97h_1e_1c");
		return view;
	}
	
	/**
	 * Being static, the holder keeps no reference to the adapter; its private fields stay
	 * reachable from the enclosing class.
	 */
	static class CommentVedioHolder{
		private ImageView iv_avatar;
		private TextView tv_display_name;
		private TextView tv_message;
	}

}
