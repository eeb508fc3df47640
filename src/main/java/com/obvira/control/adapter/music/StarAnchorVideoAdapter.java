/*
 * Lists Music videos in rows from list_anchor_item_second, each with a cover image, title, comment
 * count and visit count. Tapping a row opens MusicDetailActivity with the item's eid. SetList
 * stores the list reference and refreshes the view. getView reuses rows through ViewHolder tags.
 * It sizes the cover once, when a row is inflated, and rebinds the data and click handler on every
 * call.
 */
package com.obvira.control.adapter.music;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.activity.music.MusicDetailActivity;
import com.obvira.model.music.Music;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

/**
 * 明星主播视频适配器
 */
public class StarAnchorVideoAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until SetList is called; getCount reports zero in that state.
     */
    private ArrayList<Music> arrayList;
    private BitmapUtils utils;

    public void SetList(ArrayList<Music> arrayList) {
        // Stores the reference without copying, then notifies so visible rows rebind.
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public StarAnchorVideoAdapter(Context context) {
        super();
        this.context = context;
        utils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public Music getItem(int position) {
        // Relies on SetList having supplied a list and on position being below getCount().
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.list_anchor_item_second, null);
            viewHolder.iv_imagetop = (ImageView) convertView.findViewById(R.id.iv_imagetop);
            // The cover's existing LayoutParams are edited in place: width is the screen width
            // less 60 dp, and height is 110/157 of that using integer division. For example, a
            // width of 900 px gives 900 * 110 / 157 = 630 px. The cast holds only while the image
            // sits inside a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.iv_imagetop.getLayoutParams();
            params.width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 60);
            params.height = params.width * 110 / 157;
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);
            viewHolder.tv_visited = (TextView) convertView.findViewById(R.id.tv_visited);
            // Sizing happens only here, so recycled rows keep the cover size set at inflation.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Music data = arrayList.get(position);
        // Only the first image is used, through StringUtils.Get375x187ImageUrl, so each item needs
        // at least one. It is center-cropped and faded in.
        Glide.with(context).load(StringUtils.Get375x187ImageUrl(data.getImages().get(0))).centerCrop().crossFade().into(viewHolder.iv_imagetop);
        viewHolder.tv_title.setText(data.getTitle());
        // Appending "" makes the counts Strings so setText shows them as text.
        viewHolder.tv_comment.setText(data.getCounter().getCommentedQty() + "");
        viewHolder.tv_visited.setText(data.getCounter().getVisitedQty() + "");
        // Rebound on each call so a recycled row opens the video it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intents = new Intent(context, MusicDetailActivity.class);
                String eid = data.getEid();
                intents.putExtra("MVideoID", eid);
                context.startActivity(intents);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        ImageView iv_imagetop;
        TextView tv_title;
        TextView tv_comment;
        TextView tv_visited;
    }

}
