/*
 * Shows video search results as rows with a cover image, a title, the author's name and avatar, a
 * count from the item's counter and an optional tag badge. Tapping a row opens MusicDetailActivity
 * with the item's eid. The three constructors differ in whether they take the list and the search
 * text. The list can also be swapped later through setDataList, which redraws, and getCount treats
 * a missing list as empty. The title is highlighted with the search text when one is set and shown
 * plain otherwise.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.activity.music.MusicDetailActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.common.Tags;
import com.obvira.model.music.Music;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

public class SearchVedioAdapter extends BaseCubeAdapter {

	private ArrayList<Music> listData;

	private BitmapUtils utils;

	private Context context;

	/**
	 * Null for the two constructors that don't take it. getView tests it with StringUtils.isEmpty
	 * to choose plain or highlighted titles.
	 */
	private String searchInfo;
	
	public SearchVedioAdapter(Context mActivity, ArrayList<Music> listData) {
		super();
		this.context = mActivity;
		this.listData = listData;

		this.utils = new BitmapUtils(mActivity);
	}

	public SearchVedioAdapter(Context mActivity, ArrayList<Music> listData, String searchInfo) {
		super();
		this.context = mActivity;
		this.listData = listData;

		this.utils = new BitmapUtils(mActivity);
		this.searchInfo = searchInfo;
	}

	public SearchVedioAdapter(Context context) {
		super();
		this.context = context;
		this.utils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public Music getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListVideoViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_new_vedio_update_item, null);
			holder = new ListVideoViewHolder();
			holder.iv_vedio = (ImageView) convertView.findViewById(R.id.iv_vedio);
			holder.tv_title_vedio = (TextView) convertView.findViewById(R.id.tv_title_vedio);
			holder.iv_name = (ImageView) convertView.findViewById(R.id.iv_name);
			holder.tv_title_name = (TextView) convertView.findViewById(R.id.tv_title_name);
			holder.tv_dianboshu = (TextView) convertView.findViewById(R.id.tv_dianboshu);
			holder.tv_reduleibie = (TextView) convertView.findViewById(R.id.tv_reduleibie);
			holder.parentlayout = (LinearLayout) convertView.findViewById(R.id.parent_linearLayut);

			convertView.setTag(holder);
		} else {
			holder = (ListVideoViewHolder) convertView.getTag();
		}
		final Music zuiXinSPData = getItem(position);
		final ArrayList<Tags> tags = zuiXinSPData.getTags();
		// Only the first tag decides the badge. With no tags, or a first tag whose type is not
		// general, the badge is hidden. Otherwise its Chinese name picks one of three backgrounds:
		// each of the two fixed names has its own, and any other name falls through to the third.
		if (tags.size() > 0) {
			if (!tags.get(0).getType().equals("general")) {
				holder.tv_reduleibie.setVisibility(View.INVISIBLE);
			} else {
				holder.tv_reduleibie.setVisibility(View.VISIBLE);
				String cnName = tags.get(0).getCnName();
				if (cnName.equals("热门")) {
					// Each branch adds the same four leading spaces to the text; only the
					// background differs.
					holder.tv_reduleibie.setText("    " + cnName);
					holder.tv_reduleibie.setBackgroundResource(R.drawable.remen);
				} else if (cnName.equals("最新")) {
					holder.tv_reduleibie.setText("    " + cnName);
					holder.tv_reduleibie.setBackgroundResource(R.drawable.zuixin);
				} else {
					holder.tv_reduleibie.setText("    " + cnName);
					holder.tv_reduleibie.setBackgroundResource(R.drawable.zhuanjia);
				}
			}
		} else {
			holder.tv_reduleibie.setVisibility(View.INVISIBLE);
		}
		if (StringUtils.isEmpty(searchInfo)) {
			holder.tv_title_vedio.setText(zuiXinSPData.getTitle());
		} else {
			holder.tv_title_vedio.setText(StringUtils.highlight(zuiXinSPData.getTitle(), searchInfo));
		}
		holder.tv_title_name.setText(zuiXinSPData.getAuthor().getName());
		// Reads the count through listData, which is the same element as zuiXinSPData. Appending
		// an empty string hands setText a String.
		holder.tv_dianboshu.setText(listData.get(position).getCounter().getVisitedQty() + "");
		utils.display(holder.iv_name, StringUtils.GetImageUrl(zuiXinSPData.getAuthor().getAvatar()));
		// Only the first image is used, with a fixed suffix appended before GetImageUrl builds the
		// URL. The item needs at least one image, or get(0) throws.
		utils.display(holder.iv_vedio, StringUtils.GetImageUrl(zuiXinSPData.getImages().get(0)
				+ "@320w_240h_1e_1c"));
		// A new listener is set on every bind, so a recycled row opens the item it currently
		// shows, not the one it was created for.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context, MusicDetailActivity.class);
				String eid = zuiXinSPData.getEid();
				intent.putExtra("MVideoID", eid);
				context.startActivity(intent);

			}
		});

		return convertView;
	}

	/**
	 * Unchecked cast: the list must hold Music items. It replaces the reference and redraws.
	 */
	@Override
	public void setDataList(ArrayList<? extends Object> dataList) {
		listData = (ArrayList<Music>) dataList;
		notifyDataSetChanged();
	}

	/**
	 * Caches a row's child views in the row view's tag so reused rows skip the lookups.
	 */
	static class ListVideoViewHolder {
		public ImageView iv_vedio;
		public TextView tv_title_vedio;
		public ImageView iv_name;
		public TextView tv_title_name;
		public TextView tv_dianboshu;
		public TextView tv_reduleibie;
		public LinearLayout parentlayout;
	}

}
