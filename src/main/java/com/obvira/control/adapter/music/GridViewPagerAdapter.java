/*
 * Splits a category list into pages of eight and shows each page as a GridView of icon-and-name
 * cells; tapping a cell opens FamousSchoolActivity with that category's fields. instantiateItem
 * inflates one GridView per page and gives it a GridItemAdapterYinYue built from the page index,
 * which asks DataUtils for that page's items. setList replaces the list and notifies the pager.
 * Because getItemPosition returns POSITION_NONE, every existing page is then dropped and rebuilt
 * from the new data.
 */
package com.obvira.control.adapter.music;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.music.FamousSchoolActivity;
import com.obvira.model.music.EliteVideo;
import com.obvira.tool.utils.AlgorithmUtils;
import com.obvira.tool.utils.DataUtils;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名校视频分类的分页网格，每页一个 GridView
 */
public class GridViewPagerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList<EliteVideo.MingXiaoShiPinFenLei> arrayList = null;

	public GridViewPagerAdapter(Context context,
			ArrayList<EliteVideo.MingXiaoShiPinFenLei> arrayList) {
		this.arrayList = arrayList;
		this.context = context;
	}

	/**
	 * With this constructor the list stays null, and the pager reports no pages until setList is
	 * called.
	 */
	public GridViewPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getItemPosition(Object object) {
		// ViewPager keeps a cached page whose position is unchanged. Returning POSITION_NONE makes
		// it destroy and recreate every page on notifyDataSetChanged, which is needed because each
		// page's adapter captures its item list when it is created.
		return POSITION_NONE;
	}

	public void setList(ArrayList<EliteVideo.MingXiaoShiPinFenLei> arrayList) {
		this.arrayList = arrayList;
		this.notifyDataSetChanged();
	}

	/** 页数根据列表长度和每页 8 项计算 */
	@Override
	public int getCount() {
		return arrayList != null ? AlgorithmUtils.getPagerSize(arrayList.size(),
				8) : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView gridView = (GridView) LayoutInflater.from(context).inflate(
				R.layout.yinyuetangpage_gridview, null);
		gridView.setAdapter(new GridItemAdapterYinYue(position));

		container.addView(gridView);
		return gridView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * An inner, non-static class, so it can read the outer arrayList and context.
	 */
	private class GridItemAdapterYinYue extends BaseAdapter {

		private ArrayList<EliteVideo.MingXiaoShiPinFenLei> list = null;

		@SuppressWarnings("unchecked")
		public GridItemAdapterYinYue(int position) {
			List<?> list1 = DataUtils.getEveryGridViewList(arrayList, position);
			// Unchecked cast: getEveryGridViewList must return an ArrayList for this page, or the
			// cast throws a ClassCastException.
			list = (ArrayList<EliteVideo.MingXiaoShiPinFenLei>) list1;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			FamousSchoolViewHolViewHolder holder = null;
			if (convertView == null) {

				convertView = LayoutInflater.from(context).inflate(
						R.layout.mingxiaosppage_gridviewpage_item, null);
				holder = new FamousSchoolViewHolViewHolder();
				holder.gridviewpager_item_iamge = (ImageView) convertView
						.findViewById(R.id.gridviewpager_item_iamge);
				holder.gridviewpager_item_text = (TextView) convertView
						.findViewById(R.id.gridviewpager_item_text);
				convertView.setTag(holder);
			} else {
				holder = (FamousSchoolViewHolViewHolder) convertView.getTag();
			}

			holder.gridviewpager_item_text.setText(list.get(position).name);
			Glide.with(context)
					.load(StringUtils.Get100x100ImageUrl(list.get(position).icon))
					.crossFade().into(holder.gridviewpager_item_iamge);

			// The final position is captured, so a tap reads the item bound to this cell. Its
			// background, eid, name and enName are passed, and the name is sent again as the
			// title.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, FamousSchoolActivity.class);
					intent.putExtra("background", list.get(position).background);
					intent.putExtra("eid", list.get(position).eid);
					intent.putExtra("name", list.get(position).name);
					intent.putExtra("enName", list.get(position).enName);
					intent.putExtra("title", list.get(position).name);
					context.startActivity(intent);
				}
			});
			return convertView;
		}
	}

	static class FamousSchoolViewHolViewHolder {
		public ImageView gridviewpager_item_iamge;
		public TextView gridviewpager_item_text;
	}
}
