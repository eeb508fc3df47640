/*
 * Builds the rows of the outer list: each row shows a user's avatar and display name and embeds a
 * ListViewInScrollView filled by a MusicListAdapter with that entry's videos. setList replaces the
 * data and redraws, and a null list shows no rows. Views are looked up once per inflated row and
 * cached in a holder in its tag.
 */
package com.obvira.control.adapter.music;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.model.music.FamousSchoolSecond;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.customview.ListViewInScrollView;

import java.util.ArrayList;

/***
 * 名校最外层的适配器
 */
public class FamousSchoolAdapter extends BaseAdapter {

	/** 外层最内部的数据 */
	private ArrayList<FamousSchoolSecond.FSSData> arrayList;

	private Context context;

	public FamousSchoolAdapter(Context context) {
		this.context = context;
	}

	public void setList(ArrayList<FamousSchoolSecond.FSSData> arrayList) {
		this.arrayList = arrayList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return arrayList != null ? arrayList.size() : 0;
	}

	@Override
	public FamousSchoolSecond.FSSData getItem(int position) {
		return this.arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FSListAdapterHolder holder = null;

		if (convertView == null) {
			holder = new FSListAdapterHolder();
			convertView = View.inflate(context, R.layout.list_famous_s_item,
					null);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_username);
			holder.iv_iamge = (ImageView) convertView
					.findViewById(R.id.iv_images);
			holder.listview = (ListViewInScrollView) convertView
					.findViewById(R.id.refresh_list_view);
			convertView.setTag(holder);

		} else {
			holder = (FSListAdapterHolder) convertView.getTag();
		}

		FamousSchoolSecond.FSSData fssData = arrayList.get(position);
		// Public fields are read directly, so every entry must carry a non-null userInfo.
		FamousSchoolSecond.FSSUserInfo userInfo = fssData.userInfo;

		// The avatar comes from the 70x70 URL that StringUtils builds, and centerCrop scales it to
		// fill the image view.
		Glide.with(context).load(StringUtils.Get70x70ImageUrl(userInfo.avatar))
				.crossFade().centerCrop().into(holder.iv_iamge);
		holder.tv_name.setText("" + userInfo.display_name);

		// A new inner adapter is attached on every bind, so a recycled row never keeps the
		// previous entry's videos.
		holder.listview.setAdapter(new MusicListAdapter(fssData.videos,context));

		return convertView;
	}

	static class FSListAdapterHolder {
		public TextView tv_name;
		public ListViewInScrollView listview;
		public ImageView iv_iamge;

	}
}
