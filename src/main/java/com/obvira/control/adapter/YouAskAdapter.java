/*
 * Shows AMA user entries as rows, each with a full-width square photo, a name, a school, a profile
 * and two counters. setAMAList replaces the list by reference and refreshes it. getView takes each
 * item by position and reuses the cached ViewHolder when a row is recycled.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.model.ama.AMAInfo;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

public class YouAskAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setAMAList is called, which getCount reports as zero rows.
     */
    private ArrayList<AMAInfo.AMAData> cityList = null;

    public YouAskAdapter(Context context) {
        this.context = context;
    }

    public void setAMAList(ArrayList<AMAInfo.AMAData> list) {
        this.cityList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return cityList != null ? cityList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Read before the recycle check; the list view calls getView only for positions below
        // getCount, so the list is set when this runs.
        AMAInfo.AMAData data = (AMAInfo.AMAData) getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.ama_userinfo_item, null);
            viewHolder.iamgeview = (ImageView) convertView.findViewById(R.id.ama_userinfo_image);
            viewHolder.iamgeview.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams images_layoutparams = (LinearLayout.LayoutParams) viewHolder.iamgeview.getLayoutParams();
            Log.i("other", "当前的高度为：" + images_layoutparams.height + "当前的宽度为：" + images_layoutparams.width);
            // The size is set only at inflation, because recycled views keep their layout params.
            // Width and height both equal the screen width, e.g. 1080 px gives a 1080 x 1080
            // image. The cast requires the image's parent in the layout to be a LinearLayout.
            images_layoutparams.width = ScreenUtils.getScreenWidth(context);
            images_layoutparams.height = images_layoutparams.width;
            viewHolder.iamgeview.setLayoutParams(images_layoutparams);

            viewHolder.amaname = (TextView) convertView.findViewById(R.id.ama_userinfo_name);
            viewHolder.amanamedegree = (TextView) convertView.findViewById(R.id.ama_userinfo_shcooldegree);
            viewHolder.amaprofile = (TextView) convertView.findViewById(R.id.ama_userinfo_profile);
            viewHolder.commentsize = (TextView) convertView.findViewById(R.id.ama_userinfo_asktextsize);
            viewHolder.sharesize = (TextView) convertView.findViewById(R.id.ama_userinfo_asksharesize);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //图片展示
        Glide.with(context).load(StringUtils.GetImageUrl(data.imageUrl)).crossFade().centerCrop().into(viewHolder.iamgeview);
        //姓名显示
        viewHolder.amaname.setText(data.name);
        //显示名字
        if (TextUtils.isEmpty(data.display_name)) {
            viewHolder.amaname.setText(data.name);
        } else {
            viewHolder.amaname.setText(data.display_name);
        }
        //大学+学历
        viewHolder.amanamedegree.setText(data.school);
        //个人简介
        viewHolder.amaprofile.setText(data.profile);
        //评论数
        viewHolder.commentsize.setText("" + data.userCounter.getAskedQty());
        //观看数
        viewHolder.sharesize.setText("" + data.badges.getView_count());
        return convertView;
    }

    /**
     * Kept in each row's tag so getView skips the findViewById lookups and the square sizing on
     * recycled rows.
     */
    public class ViewHolder {
        public ImageView iamgeview;
        public TextView amaname;
        public TextView amanamedegree;
        public TextView amaprofile;
        public TextView sharesize;
        public TextView commentsize;
    }
}
