/*
 * Lists articles as text-only rows with a title, a brief and a visit count, and opens the article
 * page by its eid when a row is tapped. Data arrives through setDataList, which replaces the list
 * and redraws; until then getCount reports zero rows. Each inflated row stores a holder in its
 * tag, so view lookups happen once per row rather than on every bind.
 */
package com.obvira.control.adapter.channel;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.channel.ArtcleWebViewActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.channel.ArticleBean;

import java.util.ArrayList;

/**
 * 冷知识列表
 */
public class ColdKnowledgeAdapter extends BaseCubeAdapter {
	private ArrayList<ArticleBean.BrianData> listData;
	private Context context;

	public ColdKnowledgeAdapter(Context context) {
		this.context = context;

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
		BrianViewHolder holder;

		if (convertView == null) {
			holder = new BrianViewHolder();
			convertView = View.inflate(context, R.layout.list_culture_item, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_brief = (TextView) convertView.findViewById(R.id.tv_brief);
			holder.tv_visitedQty = (TextView) convertView.findViewById(R.id.tv_visitedQty);
			convertView.setTag(holder);
		} else {
			holder = (BrianViewHolder) convertView.getTag();
		}

		final ArticleBean.BrianData itemData = getItem(position);

		holder.tv_title.setText(itemData.getTitle());
		holder.tv_brief.setText(itemData.getBrief());
		// Converted to a string so that setText does not treat the number as a resource id.
		holder.tv_visitedQty.setText("" + itemData.getCounter().getVisitedQty());

		// Rebound on each call and capturing the final itemData, so a recycled row always opens
		// the article it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String eid = itemData.getEid();
				Intent intent = new Intent(context, ArtcleWebViewActivity.class);
				intent.putExtra("eid", eid);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setDataList(ArrayList<? extends Object> dataList) {
		// Unchecked cast: the elements must be BrianData, or reading them in getItem fails with a
		// ClassCastException.
		this.listData = (ArrayList<ArticleBean.BrianData>) dataList;
		this.notifyDataSetChanged();
	}

	static class BrianViewHolder {
		public TextView tv_title;
		public TextView tv_brief;
		public TextView tv_visitedQty;
		public ImageView iv_picture;
	}
}
