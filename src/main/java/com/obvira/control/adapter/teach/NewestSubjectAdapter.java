/*
 * Shows the newest subjects as list rows with a learner count, title, suggestions, price, a
 * live-or-recorded badge, a cover image and a course-type label. setList swaps the backing list
 * and refreshes. getView reuses rows through a ViewHolder in the view tag and rebinds everything,
 * including a click listener, on every call. The type label starts as the single-lesson text and
 * is replaced when the subject carries a tag whose id is "succession". Tapping a free subject
 * while the stored login flag is false opens BlendLoginActivity; any other tap opens
 * SubjectDetailActivity with the subject's eid and a free flag.
 */
package com.obvira.control.adapter.teach;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.teach.SubjectDetailActivity;
import com.obvira.tool.utils.StringUtils;
import com.obvira.model.common.Tags;
import com.obvira.model.teach.Subject;
import com.obvira.tool.utils.SharePreferencesUtils;

import java.util.ArrayList;

public class NewestSubjectAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Subject> subjectlist = null;

    public NewestSubjectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list object itself and refreshes; passing null empties the view, since
     * getCount then returns 0.
     */
    public void setList(ArrayList<Subject> subjectlist) {
        this.subjectlist = subjectlist;
        notifyDataSetChanged();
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
            // Row views are inflated and looked up once here; later binds read the holder back
            // from the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout
                    .newest_subject_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvsize = (TextView) convertView.findViewById(R.id
                    .study_size);
            viewHolder.tvtype = (TextView) convertView.findViewById(R.id
                    .tv_type);
            viewHolder.tvtitle = (TextView) convertView.findViewById(R.id
                    .tv_title);
            viewHolder.tvsuggest = (TextView) convertView.findViewById(R.id
                    .tv_suggest);
            viewHolder.tvprice = (TextView) convertView.findViewById(R.id
                    .tv_price);
            viewHolder.iv_background = (ImageView) convertView.findViewById(R
                    .id.newest_subject_image);
            viewHolder.fragment = (FrameLayout) convertView.findViewById(R.id
                    .newest_subject_framelayout);
            viewHolder.living_text = (TextView) convertView.findViewById(R.id
                    .living_text);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The subject needs a non-null counter for the learner line, and a non-null tag list for
        // the type loop further down.
        final Subject subject = subjectlist.get(position);
        viewHolder.tvsize.setText(subject.getCounter().getJoinedQty() + "人已学习");
        viewHolder.tvtitle.setText(subject.getTitle());
        viewHolder.tvsuggest.setText(subject.getSuggestions());

        // Exactly 0 shows the free label; any other price is shown after a currency sign.
        if (subject.getPrice() == 0) {
            viewHolder.tvprice.setText("免费");
        } else {
            viewHolder.tvprice.setText("￥ " + subject.getPrice());
        }

        // Live subjects get the red badge drawable and recorded ones the blue one. Both branches
        // set the badge, since a recycled row still carries the previous one.
        if (subject.isLiving()) {
            viewHolder.living_text.setText("直播");
            viewHolder.living_text.setBackgroundResource(R.drawable
                    .teach_red);
        } else {
            viewHolder.living_text.setText("录播");
            viewHolder.living_text.setBackgroundResource(R.drawable
                    .teach_blue);
        }
        if (subject.getImages() != null && subject.getImages().size() > 0) {

            // The image URL is the image host followed by the first image name. centerCrop
            // fills the view.
            Glide.with(context).load(StringUtils.GetImageUrl(subject
                    .getImages().get(0))).crossFade()
                    .centerCrop().into(viewHolder.iv_background);
        } else {
            // Cancels any pending load for the recycled view and removes its old picture, so a
            // subject without images shows none.
            Glide.clear(viewHolder.iv_background);
            viewHolder.iv_background.setImageDrawable(null);
        }
        // Reset to the single-lesson text on every bind, because the loop below only overwrites
        // it; without the reset, a recycled row would keep a series label.
        viewHolder.tvtype.setText("单次课程");

        // Every tag is checked, and the last one with id "succession" decides the text, built from
        // that tag's cnName plus the course suffix. Each tag needs a non-null id for the equals
        // call.
        for (Tags tags : subject.getTags()) {
            if (tags.getTag_id().equals("succession")) {
                viewHolder.tvtype.setText(tags.getCnName() + "课程");
            }
        }
        // Bound anew on each call, so the listener captures this row's subject.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is required only for free subjects; with no stored flag, the default false
                // sends the user to the login screen and returns early.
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
                intent.putExtra("SubjectFree", subject
                        .getPrice() == 0 ? true : false);
                context.startActivity(intent);
            }
        });
        return convertView;
    }



    /**
     * Cached child views of one newest-subject row, filled once per inflated view.
     */
    public class ViewHolder {
        public TextView tvsize;//人数
        public TextView tvtype;//类别
        public TextView tvtitle;//标题
        public TextView tvsuggest;//说明
        public TextView tvprice;//价格
        public ImageView iv_background;//背景
        public FrameLayout fragment;
        public TextView living_text;
    }
}
