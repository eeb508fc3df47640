/*
 * Shows a list of articles, each row with a title, a brief, a level, one tag label and the first
 * image. Tapping a row opens an article web view activity. Data arrives through setList or
 * setDataList; both swap the list reference and ask the list to redraw, and until then getCount
 * reports zero. When a search string was given to the constructor, the title and brief pass
 * through StringUtils.highlight with it; otherwise they are shown as plain text.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.channel.ArtcleWebViewActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.channel.ArticleBean;
import com.obvira.model.common.Tags;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

public class ReadGroupAdapter extends BaseCubeAdapter {
	private Context context;
	/**
	 * Null until setList or setDataList is called; getCount treats null as an empty list.
	 */
	private ArrayList<ArticleBean.BrianData> toppicList;

	public ReadGroupAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Left null by the one-argument constructor. getView chooses plain or highlighted text by
	 * testing it with StringUtils.isEmpty.
	 */
	private String searchInfo;

	public ReadGroupAdapter(Context context, String searchInfo) {
		super();
		this.context = context;
		this.searchInfo = searchInfo;
	}

	public void setList(ArrayList<ArticleBean.BrianData> toppicList) {
		this.toppicList = toppicList;
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return toppicList != null ? toppicList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return toppicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ArticleBean.BrianData data = (ArticleBean.BrianData) getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.readgroup_list_item, null);
			viewHolder.iamge = (ImageView) convertView
					.findViewById(R.id.image_recommend);
			viewHolder.tvtitle = (TextView) convertView
					.findViewById(R.id.text_title);
			viewHolder.tvtype = (TextView) convertView
					.findViewById(R.id.text_recommend);
			viewHolder.tvlevel = (TextView) convertView
					.findViewById(R.id.text_level);
			viewHolder.tvcontent = (TextView) convertView
					.findViewById(R.id.text_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (StringUtils.isEmpty(searchInfo)) {
			// Concatenating with an empty string turns a null title or brief into the text "null"
			// instead of passing null to setText.
			viewHolder.tvtitle.setText("" + data.getTitle());
			viewHolder.tvcontent.setText("" + data.getBrief());
		} else {
			viewHolder.tvtitle.setText(StringUtils.highlight(""
					+ data.getTitle(), searchInfo));
			viewHolder.tvcontent.setText(StringUtils.highlight(""
					+ data.getBrief(), searchInfo));
		}

		// Only the first image is used. With no images, the Glide request for the recycled view is
		// cleared and its drawable removed, so a reused row doesn't keep the picture of the row it
		// showed before.
		if (data.getImages() != null&&data.getImages().size()>=1) {

			Glide.with(context)
					.load(StringUtils.Get69x97ImageUrl(data.getImages().get(0)))
					.crossFade().into(viewHolder.iamge);
		} else {
			Glide.clear(viewHolder.iamge);
			viewHolder.iamge.setImageDrawable(null);
		}
		// The label is reset first because the view may be recycled. Every tag of type article
		// overwrites the colour and text, so with several such tags the last one wins. A
		// good_recommend name picks the first colour and any other name picks the second.
		viewHolder.tvtype.setText("");
		for (int i = 0; i < data.getTags().size(); i++) {
			Tags tag = data.getTags().get(i);
			if (tag.getType().equals("article")) {
				if(tag.getName().equals("good_recommend")){
					viewHolder.tvtype.setTextColor(Color.parseColor("#CF3B4D"));
				}else{
					viewHolder.tvtype.setTextColor(Color.parseColor("#6190C7"));
				}
				viewHolder.tvtype.setText("" + tag.getCnName());
			}
		}
		viewHolder.tvlevel.setText("Lv：" + data.getLevel());
		// The listener captures this row's data, so a tap opens the article last bound to this
		// view. Its eid and a fixed title are passed as extras.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(context,ArtcleWebViewActivity.class);
				intent.putExtra("title", "阅读小组");
				intent.putExtra("eid", data.getEid());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Per-row cache of child views, kept in the row view's tag.
	 */
	public class ViewHolder {
		public ImageView iamge;
		public TextView tvtitle;
		public TextView tvtype;
		public TextView tvlevel;
		public TextView tvcontent;
	}

	/**
	 * Unchecked cast: the list must hold ArticleBean.BrianData, or the cast in getView fails when
	 * a row is drawn.
	 */
	@Override
	public void setDataList(ArrayList<? extends Object> dataList) {
		toppicList = (ArrayList<ArticleBean.BrianData>) dataList;
		notifyDataSetChanged();

	}

}
