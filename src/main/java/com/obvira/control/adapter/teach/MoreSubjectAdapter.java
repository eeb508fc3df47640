/*
 * Binds a list of Subject records to course rows. Each row shows a learner count, title,
 * suggestions, the first image, a live-or-recorded badge, a series-or-single label and a price.
 * setDataList replaces the list and refreshes. getView recycles rows through a ViewHolder kept in
 * the view tag, and on every call it rebinds every field and the click listener. A tap on a free
 * subject first checks a stored login flag and opens BlendLoginActivity when it is false;
 * otherwise, and for every paid subject, it opens SubjectDetailActivity with the subject's eid and
 * a free flag.
 */
package com.obvira.control.adapter.teach;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.teach.SubjectDetailActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.teach.Subject;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

public class MoreSubjectAdapter extends BaseCubeAdapter {
    private Context context;
    /**
     * Null until setDataList is called; getCount then reports 0, so getView is never asked for a
     * row while it is null.
     */
    private ArrayList<Subject> subjectlist = null;

    public MoreSubjectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return subjectlist != null ? subjectlist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // A new row is inflated without a parent, and its holder is built only here; a
            // recycled view brings its holder back through getTag, so the findViewById lookups are
            // not repeated.
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .more_subject_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvsize = (TextView) convertView.findViewById(R.id
                    .study_size);
            viewHolder.tvtype = (TextView) convertView.findViewById(R.id
                    .tv_type);
            viewHolder.tvtitle = (TextView) convertView.findViewById(R.id
                    .item_title);
            viewHolder.tvsuggest = (TextView) convertView.findViewById(R.id
                    .tv_suggest);
            viewHolder.tvprice = (TextView) convertView.findViewById(R.id
                    .tv_price);
            viewHolder.iv_background = (ImageView) convertView.findViewById(R
                    .id.background);
            viewHolder.linearLayout = (LinearLayout) convertView.findViewById(R
                    .id.linearLayout);
            viewHolder.living_text = (TextView) convertView.findViewById(R.id
                    .living_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Subject subject = subjectlist.get(position);
        // getCounter() must be non-null for this learner count line; the count is followed by a
        // fixed suffix.
        viewHolder.tvsize.setText(subject.getCounter().getJoinedQty() + "人已学习");
        viewHolder.tvtitle.setText(subject.getTitle());
        viewHolder.tvsuggest.setText(subject.getSuggestions());

        if (subject.getImages() != null && subject.getImages().size() > 0) {
            Glide.with(context).load(StringUtils.Get375x187ImageUrl(subject
                    .getImages().get(0))).crossFade().into(viewHolder
                    .iv_background);
        } else {
            // A recycled row may still hold, or still be loading, the previous subject's image;
            // clearing the Glide request and the drawable keeps it from showing under a subject
            // that has no images.
            Glide.clear(viewHolder.iv_background);
            viewHolder.iv_background.setImageDrawable(null);
        }

        // Both branches set text and background, so a recycled row never keeps the previous
        // subject's badge.
        if (subject.isLiving()) {
            viewHolder.living_text.setText("直播");
            viewHolder.living_text.setBackgroundResource(R.drawable
                    .shape_subject_living);
        } else {
            viewHolder.living_text.setText("录播");
            viewHolder.living_text.setBackgroundResource(R.drawable
                    .shape_subject_living_false);
        }
        if (subject.isSuccession()) {
            viewHolder.tvtype.setText("系列课程");
        } else {
            viewHolder.tvtype.setText("单次课程");
        }
        // A price of exactly 0 shows the free label; any other value is appended after a currency
        // sign and a space, as string concatenation renders it.
        if (subject.getPrice() == 0) {
            viewHolder.tvprice.setText("免费");
        } else {
            viewHolder.tvprice.setText("￥ " + subject.getPrice());
        }

        // The listener is set again on every bind, so a recycled row opens the subject it now
        // shows and not the one it was created for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only free subjects need a login before opening; a missing "loginStatus" flag
                // reads as false, so the login screen opens and the method returns before the
                // detail screen is started.
                if (subject.getPrice() == 0) {
                    boolean islogin = SharePreferencesUtils.getBoolean
                            (context, "loginStatus", false);
                    if (!islogin) {
                        Intent intent = new Intent(context,
                                BlendLoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                }
                Intent intent = new Intent(context, SubjectDetailActivity
                        .class);
                intent.putExtra("SubjectEid", subject.getEid());
                // SubjectFree carries the same price-equals-zero test used above, so the detail
                // screen gets the same free status as this row.
                intent.putExtra("SubjectFree", subject
                        .getPrice() == 0 ? true : false);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public void setDataList(ArrayList<? extends Object> dataList) {
        // Unchecked cast: the list must hold Subject objects, or getView throws ClassCastException
        // when it reads a row. The caller's list object is kept, so later changes to it show after
        // the next refresh.
        subjectlist = (ArrayList<Subject>) dataList;
        notifyDataSetChanged();
    }


    /**
     * Caches one row's child views so each bind reuses them instead of looking them up again.
     */
    public class ViewHolder {
        public TextView tvsize;//人数
        public TextView tvtype;//类别
        public TextView tvtitle;//标题
        public TextView tvsuggest;//说明
        public TextView tvprice;//价格
        public ImageView iv_background;//背景
        public TextView living_text;//直播还是录播
        public LinearLayout linearLayout;
    }
}
