/*
 * Feeds a horizontal RecyclerView with images, one row per string in the list. Each string is
 * turned into a 167x167 image URL by StringUtils and loaded into the row's ImageView with Glide.
 * Glide shows the activities placeholder while the image loads and also when the load fails.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

/**
 * 描述：院校图片横向列表适配器
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<String> cityList;
    private Context context;
    public RecyclerAdapter(Context context,ArrayList<String> cityList){
        this.mInflater=LayoutInflater.from(context);
        // The list is kept as given and getItemCount reads its size directly, so it must not be
        // null.
        this.cityList=cityList;
        this.context=context;
    }
    @Override
    public int getItemCount() {
        return cityList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.apply_college_recycler_item, viewGroup, false);
        RecyclerAdapter.ViewHolder viewHolder = new RecyclerAdapter.ViewHolder(view);
        // The image view is looked up once per holder here, so binding only has to start a load.
        viewHolder.mImg=(ImageView) view.findViewById(R.id.iamgeview);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        String bean = cityList.get(i);
        Glide.with(context)
                .load(StringUtils.Get167x167ImageUrl(bean))
                .placeholder(R.drawable.placeholder_activities)
                .error(R.drawable.placeholder_activities)
                .crossFade()
                .into(viewHolder.mImg);

    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        public ViewHolder(View arg0) {
            super(arg0);
        }
    }
}
