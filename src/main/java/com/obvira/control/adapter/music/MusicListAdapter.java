/*
 * Shows Music items in rows built from grid_famous_second_item, each with a cover, title, author
 * name, avatar, and play and comment counts; a tap opens MusicDetailActivity. The list can come
 * from the constructor, SetList or setDataList, the BaseCubeAdapter override that accepts any
 * element type and casts it. All three only store the reference, and the two setters also refresh
 * the view. getView sizes each new row once from the screen width. On every call it rebinds the
 * text, images, separator and click handler.
 */
package com.obvira.control.adapter.music;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.music.MusicDetailActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.music.Music;
import com.obvira.tool.utils.DensityUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.glidetransfrom.RoundedCornersTransformation;

import java.util.ArrayList;

public class MusicListAdapter extends BaseCubeAdapter {
    private Context context;
    /**
     * Null when the context-only constructor is used; getCount then reports zero.
     */
    private ArrayList<Music> videos;

    public MusicListAdapter(ArrayList<Music> Pager, Context context) {
        super();
        this.videos = Pager;
        this.context = context;
    }

    public MusicListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return videos != null ? videos.size() : 0;
    }

    @Override
    public Music getItem(int position) {
        // Relies on a list being present and on position being below getCount().
        return videos.get(position);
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
            // The cover box is the screen width less 26 dp, with its height at 50/173 of that
            // using integer division. For example, a width of 692 px gives 692 * 50 / 173 = 200
            // px.
            params.width = ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 26);
            params.height = params.width * 50 / 173;
            // Runs only when a row is first inflated; recycled rows keep this size.
            holder.layout1.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (GridViewFSSAdapterHolder) convertView.getTag();
        }

        final Music fss_Vedio = videos.get(position);

        // Both visibilities are set on every bind because a recycled row may earlier have been the
        // last one. INVISIBLE keeps the line's space, so row heights match.
        int maxposition = getCount() - 1;
        if (position == maxposition) {
            holder.split_line.setVisibility(View.INVISIBLE);
        } else {
            holder.split_line.setVisibility(View.VISIBLE);
        }

        // 填充数据
        holder.tv_title.setText(fss_Vedio.getTitle());
        // Appending "" turns the counts into a String so setText shows them as text.
        holder.tv_playsize.setText(fss_Vedio.getCounter().getVisitedQty() + "");
        holder.tv_commentsize.setText(fss_Vedio.getCounter().getCommentedQty() + "");
        holder.tv_userName.setText(fss_Vedio.getAuthor().getName() + "");
        // Uses only the first image with the fixed suffix appended, so every Music must have at
        // least one image.
        String iamgeurl = StringUtils.GetImageUrl(fss_Vedio.getImages().get(0) + "@230w_200h_1e_1c");
        // Rounded corners come from RoundedCornersTransformation with arguments 20 and 0; the
        // image is center-cropped and faded in.
        Glide.with(context).load(iamgeurl)
                .bitmapTransform(new RoundedCornersTransformation(context, 20, 0))
                .crossFade().centerCrop().into(holder.iv_backgound);
        // The avatar URL comes from StringUtils.Get50x50ImageUrl applied to the author's avatar.
        Glide.with(context).load(StringUtils.Get50x50ImageUrl(fss_Vedio.getAuthor().getAvatar()))
                .crossFade().into(holder.iv_userHeadimage);
        // Set on every bind so a recycled row opens its current item, sending the item's eid as
        // MVideoID.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MusicDetailActivity.class);
                intent.putExtra("MVideoID", fss_Vedio.getEid());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public void SetList(ArrayList<Music> relatedPagerDatas) {
        videos = relatedPagerDatas;
        // Replaces the reference and redraws; the list passed in is not copied.
        notifyDataSetChanged();
    }

    @Override
    public void setDataList(ArrayList<? extends Object> dataList) {
        // Callers must pass Music elements. The cast is unchecked, so a wrong element type fails
        // only later, when getView reads it.
        videos = (ArrayList<Music>) dataList;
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
