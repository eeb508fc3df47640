/*
 * Fills a list with comment rows, each showing the comment owner's display name, the message text
 * and an avatar image. The list passed to the constructor is read on every call to getCount and
 * getView. Rows reuse recycled views through a holder kept in the view's tag. The avatar loads
 * through BitmapUtils from a URL built around the owner's avatar value.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.model.music.CommentVideoBean;

import java.util.ArrayList;

public class ListCommentVedioAdapter extends BaseAdapter {

    /**
     * Held by reference, so later changes to the caller's list show up here. getCount calls size()
     * on it, so it must not be null.
     */
    private ArrayList<CommentVideoBean.CommentVedioData> arrayList;
    private Context context;
    private BitmapUtils utils;

    public ListCommentVedioAdapter(
            ArrayList<CommentVideoBean.CommentVedioData> arrayList, Context context) {
        super();
        this.arrayList = arrayList;
        this.context = context;
        //加载图片的工具
        utils = new BitmapUtils(context);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentVedioHolder holder;
        // Only a fresh row is inflated and has its child views looked up. A recycled row gets back
        // the holder stored in its tag, so each row view does the findViewById work once.
        if (convertView == null) {
            holder = new CommentVedioHolder();
            convertView = View.inflate(context, R.layout.list_commont_vedio_item, null);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.tv_display_name = (TextView) convertView.findViewById(R.id.tv_display_name);
            holder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
            convertView.setTag(holder);
        }
        else {
            holder = (CommentVedioHolder) convertView.getTag();
        }
        CommentVideoBean.CommentVedioData data = arrayList.get(position);
        holder.tv_display_name.setText(data.getOwner().getDisplay_name());
        holder.tv_message.setText(data.getMessage());
        // The URL is a fixed prefix, then the owner's avatar value, then a fixed suffix. The load
        // is requested for this row's image view on every bind, recycled or not.
        utils.display(holder.iv_avatar, "http://image.media.example/" + data.getOwner().getAvatar() + "@100w_97h_1e_1c");
        return convertView;
    }

    /**
     * Holds the three child views of one row, so getView can skip the lookups when it reuses a
     * view.
     */
    private static class CommentVedioHolder {
        private ImageView iv_avatar;
        private TextView tv_display_name;
        private TextView tv_message;

    }

}
