/*
 * Binds a list of article entries to rows that show a title, a brief, a visit count, a collection
 * count and one picture, and opens the article page when a row is tapped. setDataList swaps in the
 * list and triggers a redraw, and getCount treats a missing list as empty, so the adapter can be
 * attached before any data arrives. Each row's views are looked up once and cached in a
 * BrianViewHolder kept in the view's tag.
 */
package com.obvira.control.adapter.channel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.activity.channel.ArtcleWebViewActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.channel.ArticleBean;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

/**
 * 文章列表，每项带一张宽度为屏幕宽、高度为一半的配图
 */
public class BrianAdapter extends BaseCubeAdapter {

	/**
	 * Set only through setDataList and null until then, which getCount reports as zero rows.
	 */
	private ArrayList<ArticleBean.BrianData> listData;
	private Context context;
	private BitmapUtils utils;

	public BrianAdapter(Context context) {
		this.context = context;
		utils = new BitmapUtils(context);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setDataList(ArrayList<? extends Object> dataList) {
		// Unchecked cast: callers must pass BrianData elements, or a ClassCastException appears
		// later when getItem reads an element.
		this.listData = (ArrayList<ArticleBean.BrianData>) dataList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (listData != null ? listData.size() : 0);
	}

	@Override
	public ArticleBean.BrianData getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrianViewHolder holder = null;

		if (convertView == null) {
			holder = new BrianViewHolder();
			convertView = View.inflate(context, R.layout.list_brian_item, null);

			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_brief = (TextView) convertView.findViewById(R.id.tv_brief);
			holder.tv_visitedQty = (TextView) convertView.findViewById(R.id.tv_visitedQty);
			holder.tv_sharedQty = (TextView) convertView.findViewById(R.id.tv_sharedQty);
			holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);

			// Sized only when a row is first inflated, and recycled rows keep that size. The
			// picture spans the screen width and is half as tall, so 1080 px wide gives 1080 x
			// 540. The cast requires the picture's parent in list_brian_item to be a LinearLayout.
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.iv_picture.getLayoutParams();
			params.width = ScreenUtils.getScreenWidth(context);
			params.height = ScreenUtils.getScreenWidth(context) / 2;
			holder.iv_picture.setLayoutParams(params);

			convertView.setTag(holder);
		} else {
			holder = (BrianViewHolder) convertView.getTag();
		}

		final ArticleBean.BrianData itemData = getItem(position);

		holder.tv_title.setText(itemData.getTitle());
		holder.tv_brief.setText(itemData.getBrief());
		// Counts are turned into strings first, because setText with a bare int would be read as a
		// string resource id.
		holder.tv_visitedQty.setText("" + itemData.getCounter().getVisitedQty());
		// This view shows the collected count.
		holder.tv_sharedQty.setText("" + itemData.getCounter().getCollectedQty());
		// Each article needs at least one image; only the first is shown, loaded by BitmapUtils
		// from the URL that StringUtils builds.
		utils.display(holder.iv_picture, StringUtils.GetImageUrl(itemData.getImages().get(0)));

		// A new listener is set on every bind so that a recycled row opens the article it now
		// shows, passed to ArtcleWebViewActivity as the eid extra.
		convertView.setOnClickListener(new View.OnClickListener() {
			  @Override
			  public void onClick(View v) {
				  String eid=itemData.getEid();
				  Intent intent = new Intent(context, ArtcleWebViewActivity.class);
				  intent.putExtra("eid", eid);
				  context.startActivity(intent);
			  }
		});
		
		return convertView;
	}

	static class BrianViewHolder {
		public TextView tv_title;
		public TextView tv_brief;
		public TextView tv_visitedQty;
		public TextView tv_sharedQty;
		public ImageView iv_picture;
	}
}
