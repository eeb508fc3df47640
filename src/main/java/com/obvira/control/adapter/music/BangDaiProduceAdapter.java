/*
 * Binds the list given at construction to rows that show a visit count, a title, content text and
 * a cover image loaded by Glide. There is no setter, so new data means changing that same list and
 * calling notifyDataSetChanged. Each inflated row keeps its views in a holder stored as its tag.
 */
package com.obvira.control.adapter.music;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.model.music.BangDaiProduce;

import java.util.ArrayList;

public class BangDaiProduceAdapter extends BaseAdapter {
	private ArrayList<BangDaiProduce.BangDaiProduceData> list_bangDaiProduceData;
	private Context context;

	public BangDaiProduceAdapter(
			ArrayList<BangDaiProduce.BangDaiProduceData> list_bangDaiProduce, Context context) {
		// Held by reference, and it must not be null, because getCount reads its size directly.
		list_bangDaiProduceData = list_bangDaiProduce;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list_bangDaiProduceData.size();
	}

	@Override
	public BangDaiProduce.BangDaiProduceData getItem(int position) {
		return list_bangDaiProduceData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BangDaiProduceViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.list_bangdaiproduce_item, null);
			holder = new BangDaiProduceViewHolder();
			holder.tv_numbers = (TextView) convertView
					.findViewById(R.id.tv_numbers);
			holder.tv_title_produce = (TextView) convertView
					.findViewById(R.id.tv_title_produce);
			holder.tv_content_produce = (TextView) convertView
					.findViewById(R.id.tv_content_produce);
			holder.iv_vedio = (ImageView) convertView
					.findViewById(R.id.iv_vedio);
			convertView.setTag(holder);

		} else {
			holder = (BangDaiProduceViewHolder) convertView.getTag();
		}
		BangDaiProduce.BangDaiProduceData produceData = list_bangDaiProduceData.get(position);
		// Appending "" turns the count into text; setText with a bare int would be read as a
		// resource id.
		holder.tv_numbers.setText(produceData.getCounter().getVisitedQty()+"");
		holder.tv_title_produce.setText(produceData.getTitle());
		holder.tv_content_produce.setText(produceData.getContent());
		// The URL joins a fixed host prefix, the entry's first image name and a fixed suffix, so
		// each entry needs at least one image. crossFade fades the picture in once it has loaded.
		Glide.with(context).load("http://image.media-host.example/"+produceData.getImages().get(0)+"@320w_240h_1e_1c").crossFade().into(holder.iv_vedio);
		return convertView;
	}

	static class BangDaiProduceViewHolder {
		public TextView tv_numbers;
		public TextView tv_title_produce;
		public TextView tv_content_produce;
		public ImageView iv_vedio;
	}

}
