/*
 * Feeds a RecyclerView of popular cities, each shown as a circular thumbnail with its name. Child
 * views are looked up once per holder, and each bind loads the image through Glide and sets a
 * click handler. A click logs a TCAgent analytics event and opens MoreActivitiesActivity. The
 * intent carries the city's code, a type of 2 and the city name as title.
 */
package com.obvira.control.adapter.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.activities.MoreActivitiesActivity;
import com.obvira.model.activities.ActivitiesCity;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.glidetransfrom.CropCircleTransformation;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * 文件描述 热门城市的适配器
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private ArrayList<ActivitiesCity.CityData> cityList;
    private Context context;

    public GalleryAdapter(Context context, ArrayList<ActivitiesCity.CityData> cityList) {
        mInflater = LayoutInflater.from(context);
        this.cityList = cityList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The list is not null-checked, so the constructor must receive a non-null list.
        return cityList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false lets the item's layout params be resolved
        // against the RecyclerView.
        View view = mInflater.inflate(R.layout.activitypager_hotcity_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.activitypager_hotcity_roundimage);
        viewHolder.mTxt = (TextView) view.findViewById(R.id.activitypager_hotcity_textview);
        viewHolder.mlinearlayout = (LinearLayout) view.findViewById(R.id.activities_hotcity_linearLayout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final ActivitiesCity.CityData data = cityList.get(i);
        // The URL goes through a StringUtils helper before loading. One placeholder covers both
        // loading and failure, and the image is cropped to a circle.
        Glide.with(context)
                .load(StringUtils.Get70x70ImageUrl(data.imageUrl))
                .placeholder(R.drawable.placeholder_activities)
                .error(R.drawable.placeholder_activities)
                .bitmapTransform(new CropCircleTransformation(context))
                .crossFade()
                .into(viewHolder.mImg);
        viewHolder.mTxt.setText(data.cnName);
        // Replaced on each bind so the captured city data matches the item now shown in this
        // recycled holder.
        viewHolder.mlinearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(context, "热门栏目行为统计", "热门城市");
                Intent intent = new Intent(context, MoreActivitiesActivity.class);
                intent.putExtra("code", data.code);
                intent.putExtra("type", 2);
                intent.putExtra("title", data.cnName);
                context.startActivity(intent);
            }
        });
    }

    /**
     * The fields stay empty until onCreateViewHolder fills them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mTxt;
        LinearLayout mlinearlayout;

        public ViewHolder(View arg0) {
            super(arg0);
        }

    }
}
