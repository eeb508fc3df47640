/*
 * Shows a list of image paths as fixed-size grid cells. Each getView resolves a path with
 * StringUtils.GetImageUrl, appends a fixed size suffix and loads the result with xUtils
 * BitmapUtils into the cell's ImageView.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.StringUtils;

import java.util.List;

public class ShareGridViewAdapter extends BaseAdapter {
    private List<String> imageUrls;
    private BitmapUtils utils;
    private Context context;

    public ShareGridViewAdapter(Context context, List<String> imageUrls) {
        this.imageUrls = imageUrls;
        this.context = context;
        utils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        // No null check: the list passed to the constructor must be non-null, or getCount throws.
        return imageUrls.size();
    }

    @Override
    public String getItem(int position) {
        return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.gridview_share_item, null);
            viewHolder.iv_gridview = (ImageView) convertView.findViewById(R.id.iv_grid);

            // The cast requires the ImageView's parent in gridview_share_item to be a
            // LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.iv_gridview.getLayoutParams();
            // Width and height are set once, at inflation, to 91dp converted to pixels by
            // DensityUtils; recycled cells keep that size, so the step is not repeated on each
            // bind.
            params.width = params.height = DensityUtils.dp2px(context, 91.0F);
            viewHolder.iv_gridview.setLayoutParams(params);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, so a recycled cell loads the image for its new position.
        utils.display(viewHolder.iv_gridview, StringUtils.GetImageUrl(getItem(position)) + "@230w_200h_1e_1c");
        return convertView;
    }

    private class ViewHolder {
        public ImageView iv_gridview;
    }
}
