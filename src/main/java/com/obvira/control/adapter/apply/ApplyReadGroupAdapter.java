/*
 * Renders reading-group articles, each row with a cover image, title, brief, an article category
 * label and a level badge, and opens the article detail screen on tap. When built with a search
 * string, title and brief go through StringUtils.highlight with that string; otherwise they are
 * shown as they are. Data arrives only through setList, which swaps the reference and redraws;
 * getItem and getView need a non-null list, which holds whenever getCount reports rows.
 */
package com.obvira.control.adapter.apply;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.channel.ArtcleWebViewActivity;
import com.obvira.model.channel.ArticleBean;
import com.obvira.model.common.Tags;
import com.obvira.tool.utils.StringUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class ApplyReadGroupAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ArticleBean.BrianData> toppicList;
    private String searchInfo;

    public ApplyReadGroupAdapter(Context context) {
        this.context = context;
    }

    /**
     * A non-empty searchinfo switches every row to highlighted title and brief text.
     */
    public ApplyReadGroupAdapter(Context context, String searchinfo) {
        this.context = context;
        this.searchInfo = searchinfo;
    }

    public void setList(ArrayList<ArticleBean.BrianData> datalist) {
        this.toppicList = datalist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return toppicList != null ? toppicList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return toppicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Fetched first and kept final so the click listener below opens this row's article, not
        // whichever one the reused view shows later.
        final ArticleBean.BrianData data = (ArticleBean.BrianData) getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.apply_readgroup_list_item, null);

            holder.iamge = (ImageView) convertView.findViewById(R.id.image_readgroup);
            holder.tvtitle = (TextView) convertView.findViewById(R.id.text_title);
            holder.tvtype = (TextView) convertView.findViewById(R.id.text_recommend);
            holder.tvlevel = (TextView) convertView.findViewById(R.id.text_level);
            holder.tvcontent = (TextView) convertView.findViewById(R.id.text_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (StringUtils.isEmpty(searchInfo)) {
            // Prefixing an empty string turns a null title or brief into the text null instead of
            // throwing.
            holder.tvtitle.setText("" + data.getTitle());
            holder.tvcontent.setText("" + data.getBrief());
        } else {
            holder.tvtitle.setText(StringUtils.highlight("" + data.getTitle(), searchInfo));
            holder.tvcontent.setText(StringUtils.highlight("" + data.getBrief(), searchInfo));
        }
        // Only the first image is loaded, through the 96x137 address from StringUtils; rows
        // without images cancel any pending Glide load and clear the drawable so a reused row does
        // not keep another article's cover.
        if (data.getImages() != null&&data.getImages().size()>=1) {
            Glide.with(context).load(StringUtils.Get96x137ImageUrl(data.getImages().get(0))).crossFade().into(holder.iamge);
        } else {
            Glide.clear(holder.iamge);
            holder.iamge.setImageDrawable(null);
        }
        // Reset first because the loop may set nothing; getTags must be non-null, and if several
        // tags have type article the last one's name wins.
        holder.tvtype.setText("");
        for (int n = 0; n < data.getTags().size(); n++) {
            Tags tag = data.getTags().get(n);
            // equals is called on the tag type, so every tag needs a non-null type.
            if (tag.getType().equals("article")) {
                holder.tvtype.setText("" + tag.getCnName());
            }
        }
        // Levels 1 to 5 each pick their own badge shape, e.g. level 3 gets the lv3 shape and the
        // text Lv3; other values leave the background unchanged while the text still shows Lv plus
        // the raw level.
        switch (data.getLevel()) {
            case "1":
                holder.tvlevel.setBackgroundResource(R.drawable.shape_apply_lv1);
                break;
            case "2":
                holder.tvlevel.setBackgroundResource(R.drawable.shape_apply_lv2);
                break;
            case "3":
                holder.tvlevel.setBackgroundResource(R.drawable.shape_apply_lv3);
                break;
            case "4":
                holder.tvlevel.setBackgroundResource(R.drawable.shape_apply_lv4);
                break;
            case "5":
                holder.tvlevel.setBackgroundResource(R.drawable.shape_apply_lv5);
                break;
        }
        holder.tvlevel.setText("Lv" + data.getLevel());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计点击事件
                TCAgent.onEvent(context, "申请主页", "推荐阅读详情");
                // Only the article eid is passed, with the screen titled as the reading group.
                Intent intent = new Intent(context, ArtcleWebViewActivity.class);
                intent.putExtra("title", "阅读小组");
                intent.putExtra("eid", data.getEid());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView iamge;
        public TextView tvtitle;
        public TextView tvtype;
        public TextView tvlevel;
        public TextView tvcontent;
    }
}
