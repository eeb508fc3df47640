/*
 * Renders notification messages into rows whose layout depends on messageType: likes (1), follows
 * (2), purchases (4) and coffee gifts (5). The list arrives through setDataList and is read on
 * each getView, and a null list means zero rows. Each bind sets the unread dot from isRead and
 * makes the go label visible again. The switch then shows or hides the purchase texts, the image
 * layout and the content text for that type and fills them. A new MessageOnclistener, given the
 * message, the context and the unread dot, handles taps on both the row and the go label.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.listener.MessageOnclistener;
import com.obvira.model.message.Messages;
import com.obvira.widget.customview.RoundAngleImageView;
import com.obvira.widget.glidetransfrom.CropCircleTransformation;

import java.util.ArrayList;

public class SelfInformationAdapter extends BaseCubeAdapter {
    private Context context;
    private ArrayList<Messages.MessagesData> messList;

    public SelfInformationAdapter(Context context) {
        this.context = context;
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
        final Messages.MessagesData data = (Messages.MessagesData) getItem(position);

        final ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.self_imformation_listview_item, null);
            viewHolder.image = (RoundAngleImageView) convertView.findViewById(R.id.self_information_image);
            viewHolder.tvname = (TextView) convertView.findViewById(R.id.self_information__textname);
            //点赞，送咖啡
            viewHolder.tvcontent = (TextView) convertView.findViewById(R.id.self_information_textcontent);
            viewHolder.hasImageLayout = (LinearLayout) convertView.findViewById(R.id.activities_comment_parent_linearLaout);
            //购买
            viewHolder.tvbuytitle = (TextView) convertView.findViewById(R.id.buy_title);
            viewHolder.tvbuyname = (TextView) convertView.findViewById(R.id.buy_name);
            viewHolder.unreadpoint = (ImageView) convertView.findViewById(R.id.unread_point);
            //去往
            viewHolder.tvgo = (TextView) convertView.findViewById(R.id.self_information_go);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only an isRead of 1 hides the dot; 0 or any other value shows it.
        if (data.isRead == 1) {
            viewHolder.unreadpoint.setVisibility(View.GONE);
        } else {
            viewHolder.unreadpoint.setVisibility(View.VISIBLE);
        }
        // 复用的条目可能被送咖啡类型隐藏过
        viewHolder.tvgo.setVisibility(View.VISIBLE);

        // Types other than 1, 2, 4 and 5 match no case, so for them only the dot and the go
        // label's visibility are updated.
        switch (data.messageType) {
            case 1://赞了我的光点

                // Each case sets the visibility of every view it uses, in both directions, because
                // a recycled row may come from another type.
                viewHolder.tvbuytitle.setVisibility(View.GONE);
                viewHolder.tvbuyname.setVisibility(View.GONE);

                viewHolder.hasImageLayout.setVisibility(View.VISIBLE);

                viewHolder.tvcontent.setVisibility(View.VISIBLE);
                // Concatenating with "" turns a null name into the text null.
                viewHolder.tvname.setText("" + data.interactUser.display_name);
                //设置内容
                viewHolder.tvcontent.setText(data.interactUser.display_name + "赞了你, 赶紧去看一眼！");
                viewHolder.tvgo.setText("传送门");
                // The avatar is cropped to a circle by CropCircleTransformation; the "" prefix
                // turns a null avatar into the string null.
                Glide.with(context).load("" + data.interactUser.avatar).bitmapTransform(new CropCircleTransformation(context)).crossFade().into(viewHolder.image);
                break;
            case 2://关注了你

                viewHolder.tvbuytitle.setVisibility(View.GONE);
                viewHolder.tvbuyname.setVisibility(View.GONE);

                viewHolder.hasImageLayout.setVisibility(View.VISIBLE);
                viewHolder.tvcontent.setVisibility(View.VISIBLE);
                viewHolder.tvname.setText("" + data.interactUser.display_name);
                //设置内容
                viewHolder.tvcontent.setText(data.interactUser.display_name + "关注了你, 去ta的个人主页看看吧！");
                viewHolder.tvgo.setText("瞄ta一眼");
                Glide.with(context).load("" + data.interactUser.avatar).bitmapTransform(new CropCircleTransformation(context)).crossFade().into(viewHolder.image);
                break;
            case 4://购买

                viewHolder.tvbuytitle.setVisibility(View.VISIBLE);
                viewHolder.tvbuyname.setVisibility(View.VISIBLE);

                // Purchase rows show the title and name views in place of the image layout and
                // content text.
                viewHolder.hasImageLayout.setVisibility(View.GONE);
                viewHolder.tvcontent.setVisibility(View.GONE);


                viewHolder.tvgo.setText("查看密码");
                //购买
                String[] message = data.message.split(":");
                if (message.length >= 2) {
                    viewHolder.tvbuytitle.setText(message[0] + ":");
                    viewHolder.tvbuyname.setText(message[1]);
                }

                break;
            case 5://送咖啡

                viewHolder.tvbuytitle.setVisibility(View.GONE);
                viewHolder.tvbuyname.setVisibility(View.GONE);

                viewHolder.hasImageLayout.setVisibility(View.VISIBLE);
                viewHolder.tvcontent.setVisibility(View.VISIBLE);

                // The gift message sits inside the blue font tag. The user name is HTML-escaped
                // first, so characters such as < in it display as text and not as markup.
                String coffesizes = "我是<font color=blue>送了你一杯" + data.message + "</font>";
                viewHolder.tvname.setText(Html.fromHtml(TextUtils.htmlEncode("" + data.interactUser.display_name) + coffesizes));
                // With no thanks text the content line is hidden; otherwise it shows the thanks.
                if (TextUtils.isEmpty(data.thanks)) {
                    viewHolder.tvcontent.setVisibility(View.GONE);
                } else {
                    viewHolder.tvcontent.setText(data.thanks);
                }

                // Coffee rows have no go label, which is why every bind makes it visible again
                // before the switch.
                viewHolder.tvgo.setVisibility(View.GONE);

                Glide.with(context).load("" + data.interactUser.avatar).bitmapTransform(new CropCircleTransformation(context)).crossFade().into(viewHolder.image);
                break;
        }

        // A new listener on every bind ties taps to the current message, not the one a recycled
        // row last showed.
        MessageOnclistener onclistener = new MessageOnclistener(data,context,viewHolder.unreadpoint);
        convertView.setOnClickListener(onclistener);
        viewHolder.tvgo.setOnClickListener(onclistener);

        return convertView;
    }

    @Override
    public void setDataList(ArrayList<? extends Object> dataList) {
        // Unchecked cast: callers must pass MessagesData elements, or getView fails on its cast.
        this.messList = (ArrayList<Messages.MessagesData>) dataList;
        notifyDataSetChanged();

    }


    public class ViewHolder {
        RoundAngleImageView image;
        TextView tvname,tvcontent;
        TextView tvbuyname;
        TextView tvbuytitle;
        LinearLayout hasImageLayout;
        TextView tvgo;
         ImageView unreadpoint;
    }


}
