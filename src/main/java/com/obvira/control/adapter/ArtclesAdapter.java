/*
 * Feeds article items (BrianData) to a list and picks one of two row layouts for each item from
 * its tags. Tapping a row opens ArtcleWebViewActivity with the item's eid. setList and setDataList
 * both replace the list reference and call notifyDataSetChanged, and getCount treats a null list
 * as empty. getView first finds the item's tag id, then reuses or inflates a picture row or a
 * text-only row, or builds a plain TextView when the tag id is missing or unknown.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.activity.channel.ArtcleWebViewActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.viewholder.BrianViewHolder;
import com.obvira.model.channel.ArticleBean.BrianData;
import com.obvira.model.common.Tags;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ArtclesAdapter extends BaseCubeAdapter {

	private Context context;
	private BitmapUtils utils;
	private ArrayList<BrianData> toppicList;
	public ArtclesAdapter(Context context) {
		this.context = context;
		// One BitmapUtils is created per adapter, so every row's image load goes through the same
		// loader.
		utils = new BitmapUtils(context);
	}
	
	public void setList(ArrayList<BrianData> toppicList){
		this.toppicList = toppicList;
		this.notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		BrianData bData = (BrianData) getItem(position);
		// The loop does not break, so the last tag with type article_part and parent -1 wins. If
		// no tag matches, tagId stays empty and the fallback branch runs. For example, tags
		// [{article_part, parent -1, id article_campus}] select the picture row.
		String tagId = "";
		List<Tags> tagList = bData.getTags();
		for (Tags tags : tagList) {
			if (tags.getType().equals("article_part") && tags.getParent().equals("-1")) {
				tagId = tags.getTag_id();
			}
		}
		
		// The fallback TextView carries no tag, so the instanceof checks below reject it and never
		// reuse it as a holder row.
		if (tagId.equals("")) {
			Toast.makeText(context, "未获取数据", Toast.LENGTH_LONG).show();
			TextView textView = new TextView(context);
			textView.setText("出现未知数据类型");
			convertView = textView;
		} else {
			if (tagId.equals("article_applying") || tagId.equals("article_campus")) {
				BrianViewHolder holder = null;  
				// Both row kinds share BrianViewHolder, so a non-null iv_picture marks a
				// picture-row holder. A recycled text-only row or fallback TextView fails this
				// test, and list_brian_item is inflated fresh.
				if(convertView == null || !(convertView.getTag() instanceof BrianViewHolder)
						|| ((BrianViewHolder) convertView.getTag()).iv_picture == null){
					holder = new BrianViewHolder();
					convertView = View.inflate(context, R.layout.list_brian_item, null);
					holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
					holder.tv_brief = (TextView) convertView.findViewById(R.id.tv_brief);
					holder.tv_visitedQty  = (TextView) convertView.findViewById(R.id.tv_visitedQty);
					holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
					convertView.setTag(holder);
				}else{
					holder = (BrianViewHolder) convertView.getTag();
				}
				final BrianData itemData = (BrianData) getItem(position);
				holder.tv_title.setText(itemData.getTitle());
				holder.tv_brief.setText(itemData.getBrief());
				holder.tv_visitedQty.setText(itemData.getCounter().getVisitedQty() + "");
				// With no images the drawable is cleared, so a recycled row does not keep the
				// previous item's picture.
				if (itemData.getImages() != null &&  itemData.getImages().size() > 0 ) {
					utils.display(holder.iv_picture, StringUtils.GetImageUrl(itemData.getImages().get(0)));
				} else {
					holder.iv_picture.setImageDrawable(null);
				}
				// The listener is set again on every bind, so the captured itemData matches the
				// current position rather than the item the view was first built for.
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,ArtcleWebViewActivity.class);
						intent.putExtra("eid", itemData.getEid());
						context.startActivity(intent);
					}
				});
			} else if (tagId.equals("article_special")) {
				BrianViewHolder holder = null;
				// This mirrors the picture-row test: only a holder with a null iv_picture (one
				// built here for list_culture_item) is reused.
				if (convertView == null || !(convertView.getTag() instanceof BrianViewHolder)
						|| ((BrianViewHolder) convertView.getTag()).iv_picture != null) {
					holder = new BrianViewHolder();
					convertView = View.inflate(context, R.layout.list_culture_item, null);
					holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
					holder.tv_brief = (TextView) convertView.findViewById(R.id.tv_brief);
					holder.tv_visitedQty = (TextView) convertView.findViewById(R.id.tv_visitedQty);
					convertView.setTag(holder);
				} else {
					holder = (BrianViewHolder) convertView.getTag();
				}

				final BrianData itemData = (BrianData) getItem(position);
				holder.tv_title.setText(itemData.getTitle());
				holder.tv_brief.setText(itemData.getBrief());
				holder.tv_visitedQty.setText(itemData.getCounter().getVisitedQty() + "");
				convertView.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,ArtcleWebViewActivity.class);
						intent.putExtra("eid", itemData.getEid());
						context.startActivity(intent);
					}
				});
			} else {
				TextView textView = new TextView(context);
				textView.setText("出现未知数据类型");
				convertView = textView;
			}
		}
		return convertView;
	}

	@Override
	public void setDataList(ArrayList<? extends Object> dataList) {
		// The cast is unchecked; the elements must be BrianData or the cast in getView fails.
		this.toppicList = (ArrayList<BrianData>) dataList;
		this.notifyDataSetChanged();
	}

}
