/*
 * Shows rows with a sender's display name, the title of the first referenced goods item, and the
 * sender's avatar loaded from the 50x50 URL that StringUtils builds. setDataList replaces the list
 * and redraws, and getCount treats a null list as empty. Holders cached in the row tag spare
 * recycled rows from repeating the view lookups.
 */
package com.obvira.control.adapter.coffe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.coffe.Coffe;
import com.obvira.model.common.Goodss;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

public class CoffeListAdapter extends BaseCubeAdapter {

	private ArrayList<Coffe> listData;
	private Context context;
	private BitmapUtils utils;

	public CoffeListAdapter(Context context) {
		this.context = context;
		utils = new BitmapUtils(context);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setDataList(ArrayList<? extends Object> dataList) {
		// Unchecked cast: a list of any other element type fails only when getItem reads an
		// element.
		this.listData = (ArrayList<Coffe>) dataList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (listData != null ? listData.size() : 0);
	}

	@Override
	public Coffe getItem(int position) {
		return listData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CoffeViewHolder holder = null;

		if (convertView == null) {
			holder = new CoffeViewHolder();
			convertView = View.inflate(context, R.layout.list_coffe_item, null);
			holder.tvname = (TextView) convertView.findViewById(R.id.name);
			holder.tvtitle = (TextView) convertView.findViewById(R.id.title);
			holder.iv_iamge = (ImageView) convertView.findViewById(R.id.iv_image);
			convertView.setTag(holder);

		} else {
			holder = (CoffeViewHolder) convertView.getTag();
		}

		Coffe itemData = getItem(position);

		holder.tvname.setText(itemData.getSender().getDisplay_name());
		// Each entry needs at least one goods reference, and the first must be a Goodss, or this
		// row throws an index or cast exception.
		Goodss gdata = (Goodss) itemData.getGoodsRef().get(0);
		holder.tvtitle.setText(gdata.getTitle());
		utils.display(holder.iv_iamge, StringUtils.Get50x50ImageUrl(itemData.getSender().getAvatar()));

		return convertView;
	}

	static class CoffeViewHolder {
		public TextView tvname;
		public TextView tvtitle;

		public ImageView iv_iamge;

	}
}
