/*
 * Feeds MusicRelevantData items into rows built from grid_famous_second_item, each with a cover,
 * title, author name, avatar, and play and comment counts. SetList replaces the list and asks the
 * view to redraw. getView then reads each item, hides the separator under the last row and loads
 * both images with Glide. It also attaches a tap handler that opens MusicDetailActivity with the
 * item's eid. The cover area is sized once, when the row is inflated, from the screen width.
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
import com.obvira.model.music.MusicRelevantData;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.glidetransfrom.RoundedCornersTransformation;

import java.util.ArrayList;

/**
 * 相关视频适配器
 */
public class MusicDetailRelevantAdapter extends BaseAdapter {
    private Context context;
    /**
     * Null until SetList is called; getCount treats null as an empty list.
     */
    private ArrayList<MusicRelevantData> pagerBeanList;
    private BitmapUtils utils;


    public MusicDetailRelevantAdapter(Context context) {
        super();
        this.context = context;
        utils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return pagerBeanList != null ? pagerBeanList.size() : 0;
    }

    @Override
    public MusicRelevantData getItem(int position) {
        // Relies on SetList having supplied a list and on position being below getCount().
        return pagerBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GridViewFSSAdapterHolder holder = null;

        if (convertView == null) {
            holder = new GridViewFSSAdapterHolder();
            convertView = View.inflate(context, R.layout.grid_famous_second_item, null);
            holder.iv_backgound = (ImageView) convertView.findViewById(R.id.iv_background);
            holder.iv_userHeadimage = (ImageView) convertView.findViewById(R.id.iv_userheadimage);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_userName = (TextView) convertView.findViewById(R.id.tv_username);
            holder.tv_commentsize = (TextView) convertView.findViewById(R.id.tv_comment_size);
            holder.tv_playsize = (TextView) convertView.findViewById(R.id.tv_playsize);
            holder.split_line = convertView.findViewById(R.id.split_lines);
            holder.layout1 = (LinearLayout) convertView.findViewById(R.id.linearlayout1);
            // 根据屏幕宽度设置控件大小
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.layout1.getLayoutParams();
            // The box spans the screen width less 26 dp and keeps a 173:50 shape using integer
            // division. For example, a width of 1002 px gives a height of 1002 * 50 / 173 = 289
            // px.
            params.width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 26);
            params.height = params.width * 50 / 173;
            // Done only for new rows; recycled rows reuse the layout already sized here.
            holder.layout1.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (GridViewFSSAdapterHolder) convertView.getTag();
        }

        final MusicRelevantData fss_Vedio = pagerBeanList.get(position);

        // The separator is set both ways on every bind because a recycled row may earlier have
        // been the last one. INVISIBLE keeps its space, so all rows stay the same height.
        int maxposition = getCount() - 1;
        if (position == maxposition) {
            holder.split_line.setVisibility(View.INVISIBLE);
        } else {
            holder.split_line.setVisibility(View.VISIBLE);
        }

        // 填充数据
        holder.tv_title.setText(fss_Vedio.getTitle());
        // Concatenating with "" makes a String, so setText shows the value as text whatever its
        // numeric type.
        holder.tv_playsize.setText(fss_Vedio.getCounter().getVisitedQty() + "");
        holder.tv_commentsize.setText(fss_Vedio.getCounter().getCommentedQty() + "");
        holder.tv_userName.setText(fss_Vedio.getAuthor().getName() + "");
        // Only the first image is used, with the fixed suffix appended before
        // StringUtils.GetImageUrl builds the URL, so each item must carry at least one image.
        String iamgeurl = StringUtils.GetImageUrl(fss_Vedio.getImages().get(0) + "@230w_200h_1e_1c");
        // The cover gets rounded corners from RoundedCornersTransformation with arguments 20 and
        // 0, fades in, and is cropped to fill the view.
        Glide.with(context).load(iamgeurl)
                .bitmapTransform(new RoundedCornersTransformation(context, 20, 0))
                .crossFade().centerCrop().into(holder.iv_backgound);
        Glide.with(context).load(StringUtils.Get50x50ImageUrl(fss_Vedio.getAuthor().getAvatar()))
                .crossFade().into(holder.iv_userHeadimage);
        // Set on each bind so the tap opens the item the row shows now, not the one it was first
        // built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MusicDetailActivity.class);
                String MVideoID = fss_Vedio.getEid();
                intent.putExtra("MVideoID", MVideoID);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void SetList(ArrayList<MusicRelevantData> getpagerBeanList) {

        // Held by reference, so later edits to the passed list reach the view only after another
        // notify.
        this.pagerBeanList = getpagerBeanList;
        notifyDataSetChanged();
    }


    static class GridViewFSSAdapterHolder {
        public ImageView iv_backgound;
        public ImageView iv_userHeadimage;
        public TextView tv_title;
        public TextView tv_userName;
        public TextView tv_commentsize;
        public TextView tv_playsize;
        public View split_line;
        public LinearLayout layout1;
    }

}
