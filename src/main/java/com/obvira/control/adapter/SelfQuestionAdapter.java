/*
 * Lists questions as rows of title, follow count and answer count. Data comes through setList or
 * setDataList; both replace the list and trigger a rebind, and a null list gives zero rows.
 * getView reuses rows through a tagged holder and fills the three texts from each UpdateData and
 * its badges.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.answer.AnswerUpdateBean;

import java.util.ArrayList;

public class SelfQuestionAdapter extends BaseCubeAdapter {
    private Context context;
    private BitmapUtils utils;
    private ArrayList<AnswerUpdateBean.UpdateData> activitiestList;

    public SelfQuestionAdapter(Context context) {
        this.context = context;
        utils = new BitmapUtils(context);
        utils.configDefaultLoadFailedImage(R.drawable.ic_launcher);
    }

    public void setList(ArrayList<AnswerUpdateBean.UpdateData> data) {
        this.activitiestList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return activitiestList != null ? activitiestList.size() : 0;
    }

    @Override
    public AnswerUpdateBean.UpdateData getItem(int position) {
        return activitiestList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched before the holder check, so the list must be non-null whenever the list view
        // asks for a row.
        AnswerUpdateBean.UpdateData data = activitiestList.get(position);
        SelfQuestionHolder holder;
        if (convertView == null) {
            holder = new SelfQuestionHolder();
            convertView = View.inflate(context, R.layout.selfquestion_list_item, null);
            holder.tvcontent = (TextView) convertView.findViewById(R.id.text_content);
            holder.followtext = (TextView) convertView.findViewById(R.id.text_follow);
            holder.ansertext = (TextView) convertView.findViewById(R.id.text_question);
            convertView.setTag(holder);
        } else {
            holder = (SelfQuestionHolder) convertView.getTag();
        }
        // Concatenating with "" turns a null title into the text null.
        holder.tvcontent.setText(""+data.getTitle());
        //关注
        holder.followtext.setText(data.getBadges().getComment_count() + "个关注");
        holder.ansertext.setText(data.getBadges().getPraise_count() + "个回答");
        return convertView;

    }

    @Override
    public void setDataList(ArrayList<? extends Object> dataList) {
        // Unchecked cast: the elements must be UpdateData, or getView fails when it reads them.
        this.activitiestList = (ArrayList<AnswerUpdateBean.UpdateData>) dataList;
        notifyDataSetChanged();

    }


    static class SelfQuestionHolder {
        public TextView ansertext;
        public TextView tvcontent;
        public TextView followtext;
    }


}
