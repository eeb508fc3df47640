/*
 * Shows hot activities as square tiles, each a rounded-corner image loaded by Glide with a title
 * below, and opens MoreActivitiesActivity for the tapped activity. setHotList and setDataList both
 * replace the list reference and notify, and a null list counts as empty. Tile size is computed
 * from the screen width only when a row view is first inflated. The ViewHolder in the view tag
 * carries that size through recycling.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.activities.MoreActivitiesActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.activities.ActivitiesChosen.HotActivitiesData;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.glidetransfrom.RoundedCornersTransformation;

import java.util.ArrayList;

/**
 * 热门活动列表的adapter
 */
public class HotActivitiesAdapter extends BaseCubeAdapter {

	private Context context;

	public HotActivitiesAdapter(Context context) {
		this.context = context;
	}

	private ArrayList<HotActivitiesData> hotList = null;

	public void setHotList(ArrayList<HotActivitiesData> hotList) {
		this.hotList = hotList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return hotList != null ? hotList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return hotList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		final HotActivitiesData hotactivity = (HotActivitiesData) getItem(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.activitypage_hotgridview_item, null);
			viewHolder.iamgeview = (ImageView) convertView.findViewById(R.id.activitypage_hotgridview_iamge);
			viewHolder.text = (TextView) convertView.findViewById(R.id.activitypage_hotgridview__text);
			viewHolder.iamgeview.setScaleType(ScaleType.FIT_XY);
			// The cast requires the image's parent in activitypage_hotgridview_item to be a
			// FrameLayout.
			LayoutParams iamgeview = (LayoutParams) viewHolder.iamgeview.getLayoutParams();
			// The side is half of the screen width left after 30dp. For example, on a 1080px-wide
			// screen where 30dp is 90px, (1080 - 90) / 2 = 495px.
			iamgeview.width = iamgeview.height = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30))
					/ 2;
			viewHolder.iamgeview.setLayoutParams(iamgeview);
			// This returns the same params object just set on the image. The title therefore gets
			// the same square size, and both views share one params instance.
			LayoutParams textlayoutParams = (LayoutParams) viewHolder.iamgeview.getLayoutParams();
			textlayoutParams.width = textlayoutParams.height = (ScreenUtils.getScreenWidth(context)
					- DensityUtils.dp2px(context, 30)) / 2;
			// The title is padded 20dp on the left and 15dp on the right inside that square.
			viewHolder.text.setPadding(DensityUtils.dp2px(context, 20), 0, DensityUtils.dp2px(context, 15), 0);
			viewHolder.text.setLayoutParams(textlayoutParams);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// The image is requested through the 167x167 URL helper and drawn with rounded corners.
		// The placeholder drawable also serves as the error image.
		Glide.with(context).load(StringUtils.Get167x167ImageUrl(hotactivity.imageUrl)).placeholder(R.drawable.placeholder_activities)
				.error(R.drawable.placeholder_activities)
				.bitmapTransform(new RoundedCornersTransformation(context, 20, 0))
				.crossFade().into(viewHolder.iamgeview);
		viewHolder.text.setText(hotactivity.title);
		// The listener is rebound on every bind, so the captured hotactivity always matches this
		// position.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MoreActivitiesActivity.class);
				intent.putExtra("eid", hotactivity.eid);
				// Type 3 with the activity's eid and title distinguishes this entry from the
				// category entry in GridViewPagerAdapter, which uses type 2 with a code.
				intent.putExtra("type", 3);
				intent.putExtra("title", hotactivity.title);
				context.startActivity(intent);
			}

		});

		return convertView;
	}

	@Override
	public void setDataList(ArrayList<? extends Object> dataList) {
		// The cast is unchecked; elements must be HotActivitiesData or the cast in getView fails.
		hotList = (ArrayList<HotActivitiesData>) dataList;
		notifyDataSetChanged();
	}

	public class ViewHolder {
		public ImageView iamgeview;
		public TextView text;
	}
}
