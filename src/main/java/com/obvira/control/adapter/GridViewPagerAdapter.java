/*
 * Splits a list of activity categories into ViewPager pages of eight, each page a GridView whose
 * GridItemAdapter holds only that page's slice. getCount gets the page count from
 * AlgorithmUtils.getPagerSize using the list size and 8. instantiateItem builds a new GridView for
 * a position, and DataUtils.getEveryGridViewList supplies that page's items. Tapping a cell
 * records an analytics event through TCAgent and opens MoreActivitiesActivity for the category.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.activities.MoreActivitiesActivity;
import com.obvira.model.activities.Category.CategoryActivityData;
import com.obvira.tool.utils.AlgorithmUtils;
import com.obvira.tool.utils.DataUtils;
import com.obvira.tool.utils.DensityUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * ViewPager网格适配器，每页8项
 */
public class GridViewPagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<CategoryActivityData> CategoryList = null;

	public GridViewPagerAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setCategoryList(ArrayList<CategoryActivityData> categoryList) {
		CategoryList = categoryList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return CategoryList != null ? AlgorithmUtils.getPagerSize(CategoryList.size(),8) : 0 ;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GridView gridView = (GridView) LayoutInflater.from(context).inflate(R.layout.activitypage_gridview, null);
		// The slice is taken when the page is built. getItemPosition is not overridden, so pages
		// that already exist keep their old slice after setCategoryList until the pager recreates
		// them.
		gridView.setAdapter(new GridItemAdapter(position));
		// Grid row spacing is 20dp, converted to pixels for this device.
		gridView.setVerticalSpacing(DensityUtils.dp2px(context, 20));
		container.addView(gridView);
		return gridView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * viewpager中gridview的适配器
	 *
	 */
	private class GridItemAdapter extends BaseAdapter {
		public GridItemAdapter(int position) {
			// This reads the outer CategoryList at construction time, and the cast requires the
			// returned list to be an ArrayList.
			list = (ArrayList<CategoryActivityData>) DataUtils.getEveryGridViewList(CategoryList, position);
		}

		/**
		 * Java runs this null initializer before the constructor body, so the assignment in the
		 * constructor is the value that remains.
		 */
		ArrayList<CategoryActivityData> list = null;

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
		public View getView(int position, View convertView, ViewGroup parent) {
			final CategoryActivityData categoryData = (CategoryActivityData) getItem(position);
			ViewHolder viewholder;
			if (convertView == null) {
				viewholder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.activitypage_gridviewpage_item, null);
				viewholder.iamge = (ImageView) convertView.findViewById(R.id.gridviewpager_item_iamge);
				viewholder.text = (TextView) convertView.findViewById(R.id.gridviewpager_item_text);
				convertView.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) convertView.getTag();
			}
			// A result of -1 means the code has no image; the background is then left as it was.
			int imageId = com.obvira.control.enums.Category.getImageIdByCode(categoryData.code);
			if (imageId != -1) {
				viewholder.iamge.setBackgroundResource(imageId);
			}
			viewholder.text.setText(categoryData.cnName);
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The event is recorded before the new screen starts.
					TCAgent.onEvent(context, "热门栏目行为统计", "活动类型");
					Intent intent = new Intent(context, MoreActivitiesActivity.class);
					// This sends the category code with type 2; HotActivitiesAdapter opens the
					// same activity with type 3 and an eid instead.
					intent.putExtra("code", categoryData.code);
					intent.putExtra("type", 2);
					intent.putExtra("title", categoryData.cnName);
					context.startActivity(intent);
				}
			});

			return convertView;
		}

		public class ViewHolder {
			public ImageView iamge;
			public TextView text;
		}

	}

}
