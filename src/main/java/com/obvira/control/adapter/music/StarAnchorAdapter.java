/*
 * Supplies ViewPager pages, one per StarAnchorData, each showing the school, name, a video count
 * and a rounded avatar image; a tap opens StarAnchorActivity. instantiateItem builds a new page
 * view every time, adds it to the container and returns that view as the page key.
 * isViewFromObject matches by identity and destroyItem removes the view, so the three methods work
 * as a set. setList swaps the list and notifies the pager.
 */
package com.obvira.control.adapter.music;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.music.StarAnchorActivity;
import com.obvira.model.music.StarAnchor;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.glidetransfrom.RoundedCornersTransformation;

import java.util.ArrayList;

/**
 * 明星主播分页适配器
 */
public class StarAnchorAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<StarAnchor.StarAnchorData> arrayList;

    public void setList(ArrayList<StarAnchor.StarAnchorData> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public StarAnchorAdapter(Context context) {
        super();
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final StarAnchor.StarAnchorData starAnchor = arrayList.get(position);
        // No recycling: each call inflates a new view with no parent, and container.addView below
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_staranchor, null);
        ImageView image = (ImageView) view.findViewById(R.id.anchor_image);
        TextView tvschool = (TextView) view.findViewById(R.id.anchor_school);
        TextView tvName = (TextView) view.findViewById(R.id.anchor_name);
        TextView tvsize = (TextView) view.findViewById(R.id.anchor_size);
        tvschool.setText(starAnchor.getSchool());
        tvName.setText(starAnchor.getName());
        // The count is wrapped in parentheses with a fixed suffix.
        tvsize.setText("(" + starAnchor.getMediaNums() + "段视频)");
        // The same drawable serves as both the loading placeholder and the failure image; the
        // result gets rounded corners and a fade.
        Glide.with(context).load(StringUtils.Get242x167ImageUrl(starAnchor.getAvatar()))
                .placeholder(R.drawable.placeholder_activities)
                .error(R.drawable.placeholder_activities)
                .bitmapTransform(new RoundedCornersTransformation(context, 20, 0))
                .crossFade().into(image);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StarAnchorActivity.class);
                // The anchor is identified by getUser_id(), sent as StarAnchorUID with a fixed
                // title.
                intent.putExtra("StarAnchorUID", starAnchor.getUser_id());
                intent.putExtra("title", "明星主播");
                context.startActivity(intent);
            }
        });
        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }


    public class ViewHolder {
        public ImageView anchorImage;
        public TextView tvschool;
        public TextView tvname;
        public TextView tvsize;
    }
}
