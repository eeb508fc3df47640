/*
 * Shows reply notifications as rows with the replier's name, a type label, a formatted time, the
 * message text and an unread dot. Data is set through setList or setDataList; each replaces the
 * list and triggers a rebind, and a null list means zero rows. A MessageOnclistener created on
 * each bind, holding the message and its dot, handles taps on the whole row.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.enums.MessageAnswerType;
import com.obvira.control.listener.MessageOnclistener;
import com.obvira.model.message.Messages;
import com.obvira.tool.utils.DateUtils;

import java.util.ArrayList;

/**
 * 我的回复
 */
public class SelfReplyAdapter extends BaseCubeAdapter {
    private Context context;
    private ArrayList<Messages.MessagesData> messList;

    public SelfReplyAdapter(Context context) {
        this.context = context;

    }

    public void setList(ArrayList<Messages.MessagesData> toppicList) {
        this.messList = toppicList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messList != null ?messList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return messList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getItem returns Object, so this cast relies on the list holding only MessagesData.
        Messages.MessagesData data = (Messages.MessagesData) getItem(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.self_reply_listview_item, null);
            viewHolder.tvname = (TextView) convertView.findViewById(R.id.self_reply_username);
            viewHolder.tvbran = (TextView) convertView.findViewById(R.id.self_reply_branch);
            viewHolder.tvtime = (TextView) convertView.findViewById(R.id.self_reply_time);
            viewHolder.tvcontent = (TextView) convertView.findViewById(R.id.self_reply_content);
            viewHolder.pointImage = (ImageView) convertView.findViewById(R.id.self_reply_isread);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Concatenating with "" turns a null name into the text null.
        viewHolder.tvname.setText(""+data.interactUser.display_name);
        // The label comes from the nested messageEntity's type, not the outer message's, and
        // MessageAnswerType maps it to Chinese text.
        viewHolder.tvbran.setText(MessageAnswerType.getChineseByType(data.messageEntity.messageType));
        viewHolder.tvtime.setText(DateUtils.convertTimeToFormat(data.create_date));
        viewHolder.tvcontent.setText(data.message);
        // An isRead of 1 hides the dot and any other value shows it; both branches are needed
        // because rows are recycled.
        if (data.isRead == 1){
            viewHolder.pointImage.setVisibility(View.GONE);
        }else {
            viewHolder.pointImage.setVisibility(View.VISIBLE);
        }

        // A new listener on every bind makes a recycled row act on its current message; the row's
        // dot is passed in with it.
        MessageOnclistener onclistener = new MessageOnclistener(data,context,viewHolder.pointImage);

        convertView.setOnClickListener(onclistener);
        return convertView;
    }

    @Override
    public void setDataList(ArrayList<? extends Object> dataList) {
        // Unchecked cast: the elements must be MessagesData, or getView fails on its cast.
        this.messList = (ArrayList<Messages.MessagesData>) dataList;
        notifyDataSetChanged();
    }


    public class ViewHolder {
        TextView tvname, tvcontent, tvbran, tvtime;
        ImageView pointImage;
    }
}
