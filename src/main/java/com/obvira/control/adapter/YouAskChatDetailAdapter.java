/*
 * Renders a comment thread. Each row shows the poster's circular avatar, their name, their message
 * with face codes turned into spans by FaceUtil, and a reply-to name when there is one. setUid
 * marks one user whose messages get a distinct text color, and SetYouAskChatDetailList supplies
 * the list and refreshes it.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.model.comment.ActivitiesComment;
import com.obvira.tool.faces.FaceUtil;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.customview.RoundAngleImageView;
import com.obvira.widget.glidetransfrom.CropCircleTransformation;

import java.util.ArrayList;

public class YouAskChatDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and null until SetYouAskChatDetailList, which getCount reports as zero
     * rows.
     */
    private ArrayList<ActivitiesComment.CommentData> datalist;
    // 聊天页面中要区分，讲师发的和用户发的颜色
    private String uid;

    public YouAskChatDetailAdapter(Context context) {
        this.context = context;
    }

    public void SetYouAskChatDetailList(ArrayList<ActivitiesComment.CommentData> list) {
        this.datalist = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datalist != null ? datalist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoder viewholder;
        ActivitiesComment.CommentData commentdata = datalist.get(position);
        if (convertView == null) {
            viewholder = new ViewHoder();
            convertView = LayoutInflater.from(context).inflate(R.layout.commentdetail_item, null);
            viewholder.userimage = (RoundAngleImageView) convertView.findViewById(R.id.user_image);
            viewholder.tvname = (TextView) convertView.findViewById(R.id.user_textview);
            viewholder.tvchatContent = (TextView) convertView.findViewById(R.id.user_content);
            viewholder.tvreply = (TextView) convertView.findViewById(R.id.user_reply);
            viewholder.tvReplyName = (TextView) convertView.findViewById(R.id.user_replyname);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHoder) convertView.getTag();
        }
        //如果评论回复数为空，就说明是一级评论或者收起
        if (commentdata.reply != null && commentdata.reply.display_name != null) {
            viewholder.tvreply.setVisibility(View.VISIBLE);
            viewholder.tvReplyName.setVisibility(View.VISIBLE);
            viewholder.tvReplyName.setText(commentdata.reply.display_name);
        } else {
            viewholder.tvreply.setVisibility(View.GONE);
            viewholder.tvReplyName.setVisibility(View.GONE);
        }
        /**
         * 判断是讲师的还是用户的，如果是讲师的就用黄色，是用户就是用黑色的
         */
        if (uid != null) {
            // Reads commentdata.owner.uid, so owner must be non-null; matching rows get #DDA274
            // and all others #4a4a4a.
            if (uid.equals(commentdata.owner.uid)) {
                viewholder.tvchatContent.setTextColor(Color.parseColor("#DDA274"));
            } else {
                viewholder.tvchatContent.setTextColor(Color.parseColor("#4a4a4a"));
            }
        }
        /**显示用户的图像信息**/
        Glide.with(context)
                .load(StringUtils.Get50x50ImageUrl(commentdata.owner.avatar))
                .bitmapTransform(new CropCircleTransformation(context))
                .crossFade()
                .into(viewholder.userimage);
        viewholder.tvname.setText(commentdata.owner.display_name);
        // Face codes in the message become spans, so the raw text is never shown directly.
        viewholder.tvchatContent.setText(FaceUtil.replaceFace(context, commentdata.message, true));
        return convertView;
    }

    /**
     * Kept in each row's tag so recycled rows skip the view lookups.
     */
    public class ViewHoder {
        public RoundAngleImageView userimage;
        public TextView tvname, tvchatContent, tvreply, tvReplyName;

    }


    /**
     * Does not call notifyDataSetChanged, so new colors appear only as rows are rebound.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }
}
