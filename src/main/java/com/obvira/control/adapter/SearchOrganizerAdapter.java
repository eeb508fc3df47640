/*
 * Shows organizer search results as rows with an avatar and a title in which the first occurrence
 * of the search text is coloured. The search text is trimmed once in either constructor and kept
 * for every bind. The list comes from the first constructor or later through setDataList, and
 * getCount treats a missing list as empty. Avatars load through BitmapUtils from URLs built by
 * StringUtils.GetImageUrl, and the follow icon in the row layout is hidden on every bind.
 */
package com.obvira.control.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.tool.utils.StringUtils;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.model.search.SearchOrganizerBean;

import java.util.ArrayList;

public class SearchOrganizerAdapter extends BaseCubeAdapter {

	private ArrayList<SearchOrganizerBean.SearchOrganizer> listData;
	private Context mActivity;
	private BitmapUtils utils;
	/**
	 * Both constructors call trim() on the argument, so callers must pass a non-null string.
	 */
	private String result;

	public SearchOrganizerAdapter(BaseFragmentActivity mActivity,
			ArrayList<SearchOrganizerBean.SearchOrganizer> listData, String result) {
		super();
		this.mActivity = mActivity;
		this.listData = listData;
		this.utils = new BitmapUtils(mActivity);
		this.result = result.trim();
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	/**
	 * Leaves listData null, so rows appear only after setDataList supplies a list.
	 */
	public SearchOrganizerAdapter(Activity mActivity, String result) {
		super();
		this.mActivity = mActivity;
		this.utils = new BitmapUtils(mActivity);
		this.result = result.trim();
	}

	@Override
	public SearchOrganizerBean.SearchOrganizer getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchOrganizerViewHolder holder;
		if (convertView == null) {
			holder = new SearchOrganizerViewHolder();
			convertView = View.inflate(mActivity,
					R.layout.list_search_organizer_item, null);
			holder.iv_avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.iv_guanzhu = (ImageView) convertView
					.findViewById(R.id.iv_guanzhu);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

			convertView.setTag(holder);
		} else {
			holder = (SearchOrganizerViewHolder) convertView.getTag();
		}
		SearchOrganizerBean.SearchOrganizer dataUser = listData.get(position);
		utils.display(holder.iv_avatar, StringUtils.GetImageUrl(dataUser.imageUrl));
		String content = dataUser.title;
		// For example, with title "abcde" and result "bc", index is 1 and len is 2, giving "a" +
		// coloured "bc" + "de". Only the first match is marked, and the title text is escaped before
		// the markup is added.
		if (content.contains(result)) {
			int index = content.indexOf(result);
			int len = result.length();
			Spanned temp = Html.fromHtml(TextUtils.htmlEncode(content.substring(0, index))
					+ "<font color=#FF510c>"
					+ TextUtils.htmlEncode(content.substring(index, index + len)) + "</font>"
					+ TextUtils.htmlEncode(content.substring(index + len, content.length())));
			holder.tv_name.setText(temp);
		} else {
			holder.tv_name.setText(content);
		}
		// INVISIBLE rather than GONE, so the icon is never shown but keeps its space in the row.
		holder.iv_guanzhu.setVisibility(View.INVISIBLE);

		return convertView;
	}

	/**
	 * Swaps in the list by reference after an unchecked cast, then redraws. The elements must be
	 * SearchOrganizer, or getView fails when it reads them.
	 */
	@Override
	public void setDataList(ArrayList<? extends Object> dataList) {
		listData = (ArrayList<SearchOrganizerBean.SearchOrganizer>) dataList;
		notifyDataSetChanged();

	}

	private static class SearchOrganizerViewHolder {
		public ImageView iv_avatar;
		public TextView tv_name;
		public ImageView iv_guanzhu;
	}
}
