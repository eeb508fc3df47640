/*
 * Shows user search results with an avatar, an optional school, a highlighted display name and a
 * follow button. Tapping the avatar or the name opens DynamicActivity for that user's uid. A row's
 * follow state comes from watchedState if the user was toggled in this adapter, otherwise from the
 * user's interactInfo. Tapping the button flips the state held in its tag, records it in the map,
 * swaps the drawable and passes the user's eid and new state to XutilsUtils.attention_put.
 */
package com.obvira.control.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.activity.common.DynamicActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.model.search.SearchUserBean;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.XutilsUtils;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

public class SearchUserAdapter extends BaseCubeAdapter {

	private ArrayList<SearchUserBean.SearchUserDataUser> listData;
	private Context mActivity;
	/**
	 * Scratch value shared by getView and every click listener. It is rewritten before each use;
	 * the per-row state lives in each button's tag and in watchedState.
	 */
	private boolean isAttention = false;
	private BitmapUtils utils;
	private String searchInfo;
	/**
	 * Keys are compared by reference, not equals. A toggle survives scrolling while the same user
	 * objects stay in the list, but a new list with fresh objects for the same users starts again
	 * from interactInfo.
	 */
	private final Map<SearchUserBean.SearchUserDataUser, Boolean> watchedState = new IdentityHashMap<SearchUserBean.SearchUserDataUser, Boolean>();

	public SearchUserAdapter(Activity activity,String searchInfo) {
		super();
		this.mActivity = activity;
		this.utils = new BitmapUtils(mActivity);
		this.searchInfo = searchInfo;
	}

	public SearchUserAdapter(BaseFragmentActivity mActivity,
			ArrayList<SearchUserBean.SearchUserDataUser> listData, String searchInfo) {
		super();
		this.mActivity = mActivity;
		this.listData = listData;
		this.utils = new BitmapUtils(mActivity);
		this.searchInfo = searchInfo;
	}

	@Override
	public int getCount() {
		return listData != null ? listData.size() : 0;
	}

	@Override
	public SearchUserBean.SearchUserDataUser getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchUserViewHolder holder;
		if (convertView == null) {
			holder = new SearchUserViewHolder();
			convertView = View
					.inflate(mActivity, R.layout.list_search_user_item, null);
			holder.iv_avatar = (ImageView) convertView
					.findViewById(R.id.iv_avatar);
			holder.iv_guanzhu = (ImageView) convertView
					.findViewById(R.id.iv_guanzhu);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_school = (TextView) convertView
					.findViewById(R.id.tv_school);

			convertView.setTag(holder);
		} else {
			holder = (SearchUserViewHolder) convertView.getTag();
		}
		final SearchUserBean.SearchUserDataUser dataUser = listData.get(position);
		utils.display(holder.iv_avatar, StringUtils.GetImageUrl(dataUser.avatar));
		if (!TextUtils.isEmpty(dataUser.school)) {
			holder.tv_school.setVisibility(View.VISIBLE);
			holder.tv_school.setText(dataUser.school + "");
		} else {
			// INVISIBLE rather than GONE keeps the space the school text takes when there is no
			// school.
			holder.tv_school.setVisibility(View.INVISIBLE);
		}

		holder.tv_name.setText(StringUtils.highlight(dataUser.display_name, searchInfo));

		// For example, a user marked watched in interactInfo and toggled once has false in the
		// map. Later binds then show the not-followed drawable even though interactInfo still says
		// watched.
		Boolean changedState = watchedState.get(dataUser);
		isAttention = changedState != null ? changedState : dataUser.interactInfo.isWatched();
		// Each row keeps its own follow state on its button.
		holder.iv_guanzhu.setTag(isAttention);
		if (!isAttention) {
			holder.iv_guanzhu.setBackgroundResource(R.drawable.guanzhu_no);
		} else {
			holder.iv_guanzhu.setBackgroundResource(R.drawable.guanzhu);
		}
		holder.iv_guanzhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current state is read from this button's tag, not from the shared field,
				// which may hold another row's value by now. The new state goes back into the tag
				// and the map before the drawable swap and the request.
				isAttention = !((Boolean) v.getTag());
				v.setTag(isAttention);
				watchedState.put(dataUser, isAttention);
				if (!isAttention) {
					v.setBackgroundResource(R.drawable.guanzhu_no);
				} else {
					v.setBackgroundResource(R.drawable.guanzhu);
				}
				XutilsUtils.attention_put(dataUser.eid,
						isAttention);
			}
		});
		holder.iv_avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mActivity, DynamicActivity.class);
				mIntent.putExtra("uid", dataUser.uid);
				mIntent.putExtra("path", HttpContants.SELFSHARE);
				// With FLAG_ACTIVITY_NEW_TASK the start also works when the stored context is not
				// an Activity. The name listener below repeats this same launch.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mActivity.startActivity(mIntent);
			}
		});
		holder.tv_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mActivity, DynamicActivity.class);
				mIntent.putExtra("uid", dataUser.uid);
				mIntent.putExtra("path", HttpContants.SELFSHARE);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mActivity.startActivity(mIntent);
			}
		});

		return convertView;
	}

	/**
	 * Swaps the list by reference after an unchecked cast. It does not call notifyDataSetChanged,
	 * so the caller has to refresh the list to show the new rows.
	 */
	@Override
	public void setDataList(ArrayList<? extends Object> dataList) {
		listData = (ArrayList<SearchUserBean.SearchUserDataUser>) dataList;
	}

	private static class SearchUserViewHolder {
		public ImageView iv_avatar;
		public TextView tv_name;
		public TextView tv_school;
		public ImageView iv_guanzhu;
	}
}
