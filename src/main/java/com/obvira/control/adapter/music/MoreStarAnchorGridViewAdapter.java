/*
 * A grid of star-anchor cards: each card shows a name, a media count and an avatar, and a tap
 * opens StarAnchorActivity for that user. The list is given at construction, and a null list
 * counts as empty. Newly inflated cells get a fixed size computed from the screen width and keep
 * it when recycled.
 */
package com.obvira.control.adapter.music;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.music.StarAnchorActivity;
import com.obvira.model.music.StarAnchor;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

/**
 * 更多 明星主播
 */
public class MoreStarAnchorGridViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<StarAnchor.StarAnchorData> starAnchorList;

	public MoreStarAnchorGridViewAdapter(ArrayList<StarAnchor.StarAnchorData> list, Context context) {
		this.starAnchorList = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return (starAnchorList != null ? starAnchorList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return starAnchorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final StarAnchor.StarAnchorData starAnchor = starAnchorList.get(position);
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.list_item_morestaranchor, null);
			viewHolder = new ViewHolder();
			viewHolder.image = (ImageView) convertView.findViewById(R.id.iv_staranchor);
			viewHolder.tvname = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tvnumber = (TextView) convertView.findViewById(R.id.tv_number);
			
			// The width is half of the screen width minus 30 dp, and the height keeps a 25:14
			// ratio. With 1080 px at density 3, (1080 - 90) / 2 gives 495 wide, and 495 * 14 / 25
			// gives 277 tall after integer division. AbsListView.LayoutParams is the type a
			// GridView child needs.
			int mGridWidth = (ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30)) / 2;
			int mGridHeight = mGridWidth * 14 / 25;
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(mGridWidth,mGridHeight);			
			convertView.setLayoutParams(layoutParams);
			
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tvname.setText(starAnchor.getName());
		viewHolder.tvnumber.setText(starAnchor.getMediaNums()+"段视频");

		// The size suffix is appended to the avatar name before StringUtils builds the URL; the
		// placeholder shows while the image loads and again if loading fails.
		Glide.with(context)
				.load(StringUtils.GetImageUrl(starAnchor.getAvatar()+"@310w_260h_1e_1c"))
				.placeholder(R.drawable.placeholder_activities)
				.error(R.drawable.placeholder_activities).crossFade()
				.into(viewHolder.image);

		// Replaced on each bind and capturing this row's final entry, so recycled cells open the
		// right user. The title extra is a fixed caption.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, StarAnchorActivity.class);
				intent.putExtra("StarAnchorUID", starAnchor.getUser_id());
				intent.putExtra("title", "明星主播");
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		public TextView tvname;
		public ImageView image;
		public TextView tvnumber;
	}

}
