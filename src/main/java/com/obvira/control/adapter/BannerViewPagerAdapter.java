/*
 * Supplies a ViewPager with one ImageView page per banner and loads each image through Glide. A
 * tap is routed by the banner's targetType. setBannnerList replaces the list and notifies, and
 * getCount treats a null list as zero pages. instantiateItem creates every page fresh, and the
 * page view itself is the key object that isViewFromObject compares by identity and destroyItem
 * removes.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.activities.ActivitiesDetailActivity;
import com.obvira.control.activity.ama.AMAUserInfoDetailActivity;
import com.obvira.model.activities.ActivitiesBanner.BannerData;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

// Banner广告页的适配器
public class BannerViewPagerAdapter extends PagerAdapter {
	private Context context;
	private ArrayList<BannerData> bannnerList = null;

	public BannerViewPagerAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setBannnerList(ArrayList<BannerData> bannnerList) {
		this.bannnerList = bannnerList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bannnerList != null ? bannnerList.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity comparison works because instantiateItem returns the same view it added to the
		// container.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		final BannerData data = bannnerList.get(position);
		String url = data.imageUrl;
		// FIT_XY stretches the image to fill the page regardless of its aspect ratio.
		imageView.setScaleType(ScaleType.FIT_XY);
		// The same drawable serves as placeholder and error image, so a failed load looks like a
		// pending one.
		Glide.with(context).load(StringUtils.Get375x187ImageUrl(url)).placeholder(R.drawable.placeholder_activities)
		.error(R.drawable.placeholder_activities).crossFade().into(imageView);
		container.addView(imageView);

		imageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// "task" opens the activity detail using targetId, while "user" passes the
				// banner's own eid rather than targetId. The other listed types, and any value not
				// listed, do nothing on tap.
				switch (data.targetType) {//  跳转类型
					case "task":// 任务
						Intent taskintent = new Intent(context, ActivitiesDetailActivity.class);
						taskintent.putExtra("eid", data.targetId);
						context.startActivity(taskintent);
						break;
					case "user"://用户
						Intent amaintent = new Intent(context, AMAUserInfoDetailActivity.class);
						amaintent.putExtra("eid", data.eid);
						context.startActivity(amaintent);
						break;
					case "article":
						break;
					case "post":
						break;
					case "video":
						break;
					case "organize":
						break;
					case "project":
						break;
				}

			}
		});

		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// This removes the exact view that instantiateItem added for this page.
		container.removeView((View) object);
	}
}
