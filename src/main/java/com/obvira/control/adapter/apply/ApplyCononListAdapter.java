/*
 * Lists articles with a title, brief, visit count and first image, and opens ArtcleWebViewActivity
 * with the article's eid on a click. Data arrives through setDataList, which keeps the caller's
 * list by reference and refreshes the view. Before the first call the list is null and shows no
 * rows. Image frames are sized from the screen width once per inflated row, and rows without
 * images have any earlier image request cleared.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.channel.ArtcleWebViewActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.channel.ArticleBean;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

/**
 * 文件描述 文章列表的适配器
 */

public class ApplyCononListAdapter extends BaseCubeAdapter {
    private Context context;
    /**
     * Null until setDataList is called; getCount treats null as zero rows.
     */
    private ArrayList<ArticleBean.BrianData> listData;

    public ApplyCononListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void setDataList(ArrayList<? extends Object> dataList) {
        // The element type is not checked here; a list of anything other than BrianData fails only
        // later, when a row is bound.
        this.listData = (ArrayList<ArticleBean.BrianData>) dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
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
            convertView = View.inflate(context, R.layout.apply_cononlist_item, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_brief = (TextView) convertView.findViewById(R.id.tv_brief);
            holder.tv_visitedQty = (TextView) convertView.findViewById(R.id.tv_visitedQty);
            holder.frameLayout = (FrameLayout) convertView.findViewById(R.id.frame_layout1);
            holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
            // The width is the screen width minus 30 dp, while the height is half the full screen
            // width. On a 1080 px screen with 30 dp equal to 90 px, the frame is 990 × 540.
            LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) holder.frameLayout.getLayoutParams();
            params1.width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30);
            params1.height = ScreenUtils.getScreenWidth(context) / 2;
            holder.frameLayout.setLayoutParams(params1);
            convertView.setTag(holder);
        } else {
            holder = (BrianViewHolder) convertView.getTag();
        }
        final ArticleBean.BrianData itemData = getItem(position);
        holder.tv_title.setText(itemData.getTitle());
        holder.tv_brief.setText(itemData.getBrief());
        // Concatenating with an empty string turns the count into text; getCounter must be
        // non-null.
        holder.tv_visitedQty.setText(itemData.getCounter().getVisitedQty() + "");
        // Only the first image in the list is shown.
        if (itemData.getImages() != null && itemData.getImages().size() > 0) {
            Glide.with(context)
                    .load(StringUtils.Get375x187ImageUrl(itemData.getImages().get(0)))
                    .error(R.drawable.placeholder_activities)
                    .crossFade()
                    .into(holder.iv_picture);
        } else {
            // Cancelling Glide's request and dropping the drawable stops an earlier row's image
            // from loading into, or staying on, this recycled view.
            Glide.clear(holder.iv_picture);
            holder.iv_picture.setImageDrawable(null);
        }

        // The handler captures this row's item, so it is set again on every bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String eid = itemData.getEid();
                Intent intent = new Intent(context, ArtcleWebViewActivity.class);
                intent.putExtra("eid", eid);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static class BrianViewHolder {
        public TextView tv_title, tv_brief, tv_visitedQty;
        public ImageView iv_picture;
        public FrameLayout frameLayout;
    }
}
