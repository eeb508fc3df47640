/*
 * Grid adapter showing one cell per Music item. getView inflates the cell layout only for new
 * views and keeps the cell's child views in a holder stored as the view's tag. It then fills a tag
 * badge, the title, the author's name, the visited count, and two images loaded from a fixed image
 * host through xUtils BitmapUtils. Tapping a cell opens MusicDetailActivity for that item, and
 * setDataList swaps in a new list and redraws.
 */
package com.obvira.tool.gridview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.activity.music.MusicDetailActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.common.Tags;
import com.obvira.model.music.Music;

import java.util.ArrayList;

public class MyAdapter extends BaseCubeAdapter {

	Context context;
    private ArrayList<Music> items;

    private BitmapUtils utils;

    public MyAdapter(Context context,ArrayList<Music> items) {
        this.context = context;
        this.items = items;
        // 网络加载图片框架
        this.utils = new BitmapUtils(context);
    }

    /**
     * items stays null, so getCount reports 0 until setDataList supplies a list.
     */
    public MyAdapter(Context context) {
        this.context = context;
        // 网络加载图片框架
        this.utils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Music getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay fixed across setDataList calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderVideoListOneAdapter holder = null;
        // Recycled cells reuse the holder stored in their tag, so findViewById runs only for newly
        // inflated cells.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.grid_vedioc_second_item, null);

            holder = new ViewHolderVideoListOneAdapter();
            holder.iv_vedio = (ImageView) convertView
                    .findViewById(R.id.iv_vedio);
            holder.tv_title_vedio = (TextView) convertView
                    .findViewById(R.id.tv_title_vedio);
            holder.iv_name = (ImageView) convertView
                    .findViewById(R.id.iv_name);
            holder.tv_title_name = (TextView) convertView
                    .findViewById(R.id.tv_title_name);
            holder.tv_dianboshu = (TextView) convertView
                    .findViewById(R.id.tv_dianboshu);
            holder.tv_reduleibie = (TextView) convertView
                    .findViewById(R.id.tv_reduleibie);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolderVideoListOneAdapter) convertView.getTag();
        }

        final Music zuiXinSPData = getItem(position);

        // Only the first tag is read, so each item needs at least one tag, and the lines below
        // also need an author and at least one image.
        ArrayList<Tags> stringList = zuiXinSPData.getTags();

        // INVISIBLE hides the badge but keeps its space, so the cells still line up.
        if (!(stringList.get(0).getType().equals("general"))) {
            holder.tv_reduleibie.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_reduleibie.setVisibility(View.VISIBLE);
            String re = stringList.get(0).getCnName();
            // Two specific names get their own backgrounds and any other name gets a third; every
            // branch puts four spaces before the text.
            if (re.equals("热门")) {
                holder.tv_reduleibie.setText("    " + re);
                holder.tv_reduleibie.setBackgroundResource(R.drawable.remen);
            } else if (re.equals("最新")) {
                holder.tv_reduleibie.setText("    " + re);
                holder.tv_reduleibie.setBackgroundResource(R.drawable.zuixin);
            } else {
                holder.tv_reduleibie.setText("    " + re);
                holder.tv_reduleibie.setBackgroundResource(R.drawable.zhuanjia);
            }
        }

        holder.tv_title_vedio.setText(zuiXinSPData.getTitle());
        holder.tv_title_name.setText(zuiXinSPData.getAuthor().getName());
        holder.tv_dianboshu.setText(items.get(position).getCounter().getVisitedQty() + "");

        // 显示图片
        utils.display(holder.iv_name,
                "http://image.media.example/" + zuiXinSPData.getAuthor().getAvatar());

        // A fixed suffix is appended to the first image path before loading.
        utils.display(holder.iv_vedio, "http://image.media.example/"
                + zuiXinSPData.getImages().get(0) + "@170w_97h_1e_1c");
        //点击跳转进入视频详情
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// Each bind sets a new listener holding that bind's item, so a recycled cell opens
				// the item it currently shows, passing the eid as the MVideoID extra.
				Intent intent = new Intent(context, MusicDetailActivity.class);
                String id = zuiXinSPData.getEid();
                intent.putExtra("MVideoID", id);
				context.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolderVideoListOneAdapter {
        public ImageView iv_vedio;
        public TextView tv_title_vedio;
        public ImageView iv_name;
        public TextView tv_title_name;
        public TextView tv_dianboshu;
        public TextView tv_reduleibie;
    }

    @Override
    public void setDataList(ArrayList<? extends Object> dataList) {
        // The cast is unchecked, so a list holding anything other than Music fails later, in
        // getItem or getView.
        this.items = (ArrayList<Music>) dataList;
        // 刷新数据
        notifyDataSetChanged();
    }
}
