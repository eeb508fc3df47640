/*
 * Fills a comment list for an answer detail screen, one row per CommentData passed to setList.
 * Each row shows the message after FaceUtil processing, the owner's name and a Glide-loaded
 * avatar, plus the name of the person replied to when there is one. Rows whose owner uid is
 * "bonday" also show a send-coffee button and a coffee count, and the first row of that kind shows
 * the top layout. The count and questionEid are shared by every row and set through setCoffesize
 * and setQuestionEid; both click handlers read questionEid, so it should be set before rows are
 * tapped.
 */
package com.obvira.control.adapter.question;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.activity.answer.AnswerDetailActivity;
import com.obvira.control.activity.coffe.CoffeListActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.fragment.common.CoffeBlurFragment;
import com.obvira.model.comment.ActivitiesComment.CommentData;
import com.obvira.model.common.Reply;
import com.obvira.tool.faces.FaceUtil;
import com.obvira.tool.utils.CollectionUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

public class QuestionDetailAdapter extends BaseAdapter {

    /**
     * Read when a row's coffee views are tapped, to build the gift dialog and the gift list path;
     * null until setQuestionEid is called.
     */
    private String questionEid;
    private BitmapUtils utils;
    private AnswerDetailActivity activity;
    private ArrayList<CommentData> listCommentData;
    /**
     * One count shown on every row that displays the coffee layout, as "共有N杯".
     */
    private int coffesize;

    public void setQuestionEid(String questionEid) {
        this.questionEid = questionEid;
    }

    public void setCoffesize(int coffesize) {
        this.coffesize = coffesize;
        // Redraws visible rows so the new count appears at once.
        notifyDataSetChanged();
    }

    public QuestionDetailAdapter(AnswerDetailActivity activity) {
        this.activity = activity;
        utils = new BitmapUtils(activity);
    }

    public void setList(ArrayList<CommentData> listCommentData) {
        this.listCommentData = listCommentData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so nothing is drawn before setList.
        return listCommentData != null ? listCommentData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing for an empty list or a position past the end. For
        // example, with 3 comments, position 3 fails 3 - 1 >= 3 and yields null.
        return CollectionUtils.isEmpty(listCommentData) == false && listCommentData.size() - 1 >= position ? listCommentData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are looked up once per new row and cached in the tag; recycled rows reuse the
        // cached holder.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.list_answer_comment_item, null);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);

            holder.iv_sendcoffe = (TextView) convertView.findViewById(R.id.iv_sendcoffe);
            holder.tvcofficesize = (TextView) convertView.findViewById(R.id.coffe_size);
            holder.coffe_layout = (RelativeLayout) convertView.findViewById(R.id.coffesize_layout);
            holder.top_layout = (RelativeLayout) convertView.findViewById(R.id.top_layout);
            holder.tvname = (TextView) convertView.findViewById(R.id.user_name);

            holder.tvreply = (TextView) convertView.findViewById(R.id.user_reply);
            holder.tvreplyname = (TextView) convertView.findViewById(R.id.user_replyname);

            holder.tvcontent = (TextView) convertView.findViewById(R.id.user_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Indexes the list directly, unlike getItem, and relies on the list view asking only for
        // positions below getCount.
        final CommentData commentData = listCommentData.get(position);

        holder.tvcontent.setText(FaceUtil.replaceFace(activity, commentData.message, true));
        holder.tvcofficesize.setText("共有" + coffesize + "杯");
        holder.tvname.setText(commentData.owner.display_name);

        // The avatar address is passed through Get50x50ImageUrl before loading; if the load fails,
        // the placeholder head image is shown.
        Glide.with(activity).load(StringUtils.Get50x50ImageUrl(commentData.owner.avatar)).error(R.drawable.placeholder_headimages).centerCrop().crossFade().into(holder.iv_avatar);

        Reply reply = commentData.reply;


        // Each branch sets both reply views explicitly, so a recycled row cannot keep an earlier
        // row's reply line. INVISIBLE keeps their space in the layout.
        if (reply == null) {
            holder.tvreply.setVisibility(View.INVISIBLE);
            holder.tvreplyname.setVisibility(View.INVISIBLE);
        } else {
            if (reply.display_name == null) {
                holder.tvreply.setVisibility(View.INVISIBLE);
                holder.tvreplyname.setVisibility(View.INVISIBLE);
            } else {
                holder.tvreply.setVisibility(View.VISIBLE);
                holder.tvreplyname.setVisibility(View.VISIBLE);
                // Two leading spaces separate the name from the reply label next to it.
                holder.tvreplyname.setText("  " + reply.display_name);
            }
        }

        // Only comments owned by this uid get the coffee views; the top layout is shown for such a
        // comment only when it is at row 0.
        if (commentData.owner.uid.equals("bonday")) {

            if (position == 0) {
                holder.top_layout.setVisibility(View.VISIBLE);
            } else {
                holder.top_layout.setVisibility(View.GONE);
            }
            holder.iv_sendcoffe.setVisibility(View.VISIBLE);
            holder.coffe_layout.setVisibility(View.VISIBLE);

        } else {
            holder.iv_sendcoffe.setVisibility(View.GONE);
            holder.coffe_layout.setVisibility(View.GONE);
            // All three views are hidden for other owners, because the row may be a recycled
            // "bonday" row.
            holder.top_layout.setVisibility(View.GONE);
        }


        // The listener is set again on every bind so it captures this row's commentData. It is
        // attached even when the button is hidden.
        holder.iv_sendcoffe.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A missing "loginStatus" flag counts as logged out and leads to the login screen.
                boolean islogin = SharePreferencesUtils.getBoolean(activity, "loginStatus", false);
                if (!islogin) {
                    Intent intent = new Intent(activity, BlendLoginActivity.class);
                    activity.startActivity(intent);
                } else {
                    // The dialog is given the question id and this comment owner's uid, and is
                    // shown with the activity's support fragment manager.
                    CoffeBlurFragment.newInstance(16, 4f, true, false, false, false, questionEid, commentData.owner.uid)
                            .show(activity.getSupportFragmentManager(), "blur_sample");
                }
            }
        });

        holder.coffe_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The gifts given from here go to the question, so its list is the question's.
                String path = "/api/gifts/page?eid=" + questionEid;
                // If questionEid was never set, string concatenation puts the text "null" into the
                // path.
                Intent intent = new Intent(activity, CoffeListActivity.class);
                intent.putExtra("path", path);
                activity.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Caches one comment row's views so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public ImageView iv_avatar;
        public TextView iv_sendcoffe;
        public RelativeLayout coffe_layout;
        public TextView tvcofficesize;
        public TextView tvname;
        public TextView tvreply;
        public TextView tvreplyname;
        public TextView tvcontent;
        public RelativeLayout top_layout;
    }
}
