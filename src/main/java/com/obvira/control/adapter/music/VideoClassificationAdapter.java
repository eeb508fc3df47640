/*
 * Shows category entries as pages of grids, and opens a category screen when an entry is tapped.
 * The page count comes from CalculateDataUtils.getViewpagerSize on the list size. Each page gets
 * its own GridVedioClassificationAdapter holding the slice that
 * CalculateDataUtils.getEveryGridViewList returns for that page index. Tapping a cell sends a
 * TCAgent event, then starts VideoClassificationActivity with the tapped entry's code. setList
 * swaps the list, and because getItemPosition returns POSITION_NONE, every live page is rebuilt
 * against the new data.
 */
package com.obvira.control.adapter.music;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.music.VideoClassificationActivity;
import com.obvira.model.music.VideoCategory.VedioClassificationData;
import com.obvira.tool.utils.CalculateDataUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * description:    名校分类数据 Adapter
 */
public class VideoClassificationAdapter extends PagerAdapter {

	/*
	* 上下文
	* */
	private Context context;
	/*
	* 分类数据
	* */
	private ArrayList<VedioClassificationData> arrayList;

	/*
	* 构造方法
	* */
	public VideoClassificationAdapter(Context context) {
		// With this constructor the list stays null, so getCount reports zero pages until setList
		// is called.
		this.context = context;
	}

	/*
	* 构造方法
	* */
	public VideoClassificationAdapter(Context context, ArrayList<VedioClassificationData> arrayList) {
		this.context = context;
		this.arrayList = arrayList;
	}

	/*
	* 设置分类列表数据
	* */
	public void setList(ArrayList<VedioClassificationData> arrayList) {
		this.arrayList = arrayList;
		// Combined with POSITION_NONE below, this notification makes the pager drop and re-create
		// its pages instead of keeping grids built from the old list.
		notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		// Marking every page as gone forces a fresh instantiateItem after each data change. Page
		// slices are fixed when a grid adapter is built, so reused pages would go on showing stale
		// entries.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// A null list yields zero pages; otherwise the page count is derived from the entry count
		// by CalculateDataUtils.
		return arrayList != null ? CalculateDataUtils.getViewpagerSize(arrayList.size()) : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page's GridView itself as the key object, so identity
		// comparison is enough.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with no parent, so the cast requires the layout's root element to be a
		// GridView.
		GridView view = (GridView) LayoutInflater.from(context).inflate(R.layout.yinyuetangpage_gridview, null);
		// The page index is passed on as the pager argument, so each grid holds only its own
		// page's slice of the full list.
		final GridVedioClassificationAdapter classificationAdapter = new GridVedioClassificationAdapter(arrayList, position);
		view.setAdapter(classificationAdapter);
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 热门栏目行为统计
				TCAgent.onEvent(context, "热门栏目行为统计", "名校分类");
				// Here position is the cell index inside this page's slice, shadowing the page
				// index. For that reason the code is read from classificationAdapter and not from
				// the full list.
				Intent intent = new Intent(context, VideoClassificationActivity.class);
				intent.putExtra("code", classificationAdapter.getItem(position).getCode());
				intent.putExtra("title", "棒呆APP音阅堂");
				context.startActivity(intent);

			}
		});
		// The same view is returned and later removed in destroyItem, which keeps add and remove
		// paired per page.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/*
	* 分类gridview 适配器
	* */
	private class GridVedioClassificationAdapter extends BaseAdapter {

		/*
		* list数据
		* */
		private ArrayList<VedioClassificationData> list;

		/*
		* 构造方法
		* */
		public GridVedioClassificationAdapter(ArrayList<VedioClassificationData> arrayList, int pager) {
			// The cast requires getEveryGridViewList to hand back an ArrayList; the slice chosen
			// depends on pager.
			this.list = (ArrayList<VedioClassificationData>) CalculateDataUtils.getEveryGridViewList(arrayList, pager);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public VedioClassificationData getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VedioClassificationViewHolViewHolder holder = null;
			// A new cell inflates its layout and stores its views in a holder tag; a recycled cell
			// reuses the holder and skips lookups.
			if (convertView == null) {
				holder = new VedioClassificationViewHolViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_vedio_classification, null);
				holder.imageView = (ImageView) convertView.findViewById(R.id.gridviewpager_item_iamge);
				holder.textview = (TextView) convertView.findViewById(R.id.gridviewpager_item_text);
				convertView.setTag(holder);
			} else {
				holder = (VedioClassificationViewHolViewHolder) convertView.getTag();
			}
			VedioClassificationData data = list.get(position);
			// 填充数据
			if (data.getCode().equals("media_type_study")) {
				holder.imageView.setImageResource(R.drawable.xuexia);
				holder.textview.setText("学习");
			} else if (data.getCode().equals("media_type_social")) {
				holder.imageView.setImageResource(R.drawable.shejiaoa);
				holder.textview.setText("社交");
			} else if (data.getCode().equals("media_type_life")) {
				holder.imageView.setImageResource(R.drawable.shenghuoa);
				holder.textview.setText("生活");
			} else if (data.getCode().equals("media_type_job")) {
				holder.imageView.setImageResource(R.drawable.gongzuoa);
				holder.textview.setText("工作");
			} else if (data.getCode().equals("media_type_adviser")) {
				holder.imageView.setImageResource(R.drawable.kechenga);
				holder.textview.setText("课程");
			} else if (data.getCode().equals("media_type_music")) {
				holder.imageView.setImageResource(R.drawable.yinyuea);
				holder.textview.setText("音乐");
			} else if (data.getCode().equals("media_type_sport")) {
				holder.imageView.setImageResource(R.drawable.yundonga);
				holder.textview.setText("运动");
			} else if (data.getCode().equals("media_type_visit")) {
				holder.imageView.setImageResource(R.drawable.canguana);
				holder.textview.setText("参观");
			} else {
				// Unknown codes clear both views, so a recycled cell cannot keep the icon or label
				// of its earlier entry.
				holder.imageView.setImageDrawable(null);
				holder.textview.setText("");
			}
			return convertView;
		}

	}

	/**
	 * Static holder for one grid cell's image and label, attached to the cell as its tag.
	 */
	static class VedioClassificationViewHolViewHolder {
		public ImageView imageView;
		public TextView textview;
	}
}
