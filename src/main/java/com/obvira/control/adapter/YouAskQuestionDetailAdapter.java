/*
 * Lists an AMA's questions. Each row shows the asker's circular avatar and name, the question
 * title, an answer block when the question has a target, and its comment count. Tapping a row
 * opens AMAChatDetailActivity for that question and passes along the uid given to setUid.
 * setAskQuestionDetailList supplies the data by reference and refreshes the list.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.ama.AMAChatDetailActivity;
import com.obvira.model.ama.AMAQuestionListDetail;
import com.obvira.tool.faces.FaceUtil;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.customview.RoundAngleImageView;
import com.obvira.widget.glidetransfrom.CropCircleTransformation;

import java.util.ArrayList;

/**
 * Function: 问问答详情
 */

public class YouAskQuestionDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setAskQuestionDetailList, which getCount reports as zero rows.
     */
    private ArrayList<AMAQuestionListDetail.AskQuestionDetailData> cityList = null;
    /**
     * Only forwarded in the click intent below; it is null there if setUid was never called.
     */
    private String uid;

    public YouAskQuestionDetailAdapter(Context context) {
        this.context = context;
    }
    /**
     * Does not refresh the list; rows read uid when they are clicked, not when they are bound.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }
    public void setAskQuestionDetailList(ArrayList<AMAQuestionListDetail.AskQuestionDetailData> list) {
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
        ViewHoder viewHolder;
        // Final so the click listener below can keep this row's question.
        final AMAQuestionListDetail.AskQuestionDetailData data = (AMAQuestionListDetail.AskQuestionDetailData) getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHoder();

            convertView = LayoutInflater.from(context).inflate(R.layout.ama__questionlistview_item, null);
            viewHolder.putquestion = (RoundAngleImageView) convertView.findViewById(R.id.questionlistivew_putquestion_image);
            viewHolder.putquestionname = (TextView) convertView.findViewById(R.id.questionlistivew_putquestion_name);
            viewHolder.putquestioncontent = (TextView) convertView.findViewById(R.id.questionlistivew_putquestion_questiontext);
            viewHolder.answerlayout = (LinearLayout) convertView.findViewById(R.id.questionlistivew_putquestion_answerLayout);
            viewHolder.answeriamge = (RoundAngleImageView) convertView.findViewById(R.id.questionlistivew_putquestion_answerimage);
            viewHolder.answername = (TextView) convertView.findViewById(R.id.questionlistivew_putquestion_answername);
            viewHolder.answercontent = (TextView) convertView.findViewById(R.id.questionlistivew_putquestion_answertext);
            viewHolder.answersize = (TextView) convertView.findViewById(R.id.questionlistivew_putquestion_answersize);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHoder) convertView.getTag();
        }

        /**
         * 问题图片
         */
        Glide.with(context).load(StringUtils.Get50x50ImageUrl(data.creator.getAvatar())).bitmapTransform(new CropCircleTransformation(context)).crossFade().into(viewHolder.putquestion);
        viewHolder.putquestionname.setText(data.creator.getDisplay_name());
        // Face codes in the title become spans before display; the answer text below gets the same
        // treatment.
        SpannableString spannableString = FaceUtil.replaceFace(context, data.title, true);
        viewHolder.putquestioncontent.setText(spannableString);
        /**
         * 答案的信息展示
         */
        if (data.target == null) {
            viewHolder.answerlayout.setVisibility(View.GONE);
        } else {
            viewHolder.answerlayout.setVisibility(View.VISIBLE);
            // The answer block reads target.creator, so an answer with no creator cannot be shown.
            Glide.with(context).load(StringUtils.Get50x50ImageUrl(data.target.creator.getAvatar())).bitmapTransform(new CropCircleTransformation(context)).crossFade().into(viewHolder.answeriamge);
            viewHolder.answername.setText(data.target.creator.getDisplay_name());
            viewHolder.answercontent.setText(FaceUtil.replaceFace(context, data.target.content, true));
        }
        // Shown whether or not there is an answer; it reads data.badges, which must be non-null.
        viewHolder.answersize.setText("" + data.badges.getComment_count());


        // The listener is replaced on every bind, so a recycled row opens the question it now
        // shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AMAChatDetailActivity.class);
                // AMAChatDetailActivity gets the question's eid, the stored uid and a fixed screen
                // title.
                intent.putExtra("eid", data.eid);
                intent.putExtra("uid", uid);
                intent.putExtra("title", "评论");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Kept in each row's tag so recycled rows skip the view lookups.
     */
    public class ViewHoder {
        public RoundAngleImageView putquestion,answeriamge;
        public LinearLayout answerlayout;
        public TextView putquestionname, answername, putquestioncontent, answercontent, answersize;
    }
}
