/*
 * Binds a list of users into rows showing an avatar, a name and a follow button, for the personal
 * center's following and follower lists. The list given to the constructor or to SetList is held
 * by reference and read on each getView, and a null list counts as zero rows. getView reuses
 * recycled rows through a holder stored as the row's tag and sets the follow icon from each user's
 * interactInfo. Tapping the avatar or the name opens DynamicActivity for that user. Tapping the
 * follow button builds a watcher URL and passes it to ViewUtils.updateAtttion.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.common.DynamicActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.model.login.UserLoginData;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ViewUtils;

import java.util.ArrayList;

/**
 * 个人中心关注、和粉丝Adapter
 */
public class SelfAttentionAdapter extends BaseAdapter {


    private Context mActivity;
    private ArrayList<UserLoginData> listData;

    public SelfAttentionAdapter(Context conext, ArrayList<UserLoginData> listData) {
        this.mActivity = conext;
        this.listData = listData;
    }

    /**
     * Replaces the backing list and notifies the attached list view, so every visible row is
     * rebuilt from the new data.
     */
    public void SetList(ArrayList<UserLoginData> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public UserLoginData getItem(int position) {
        // There is no null or range check here; the list view only asks for positions below
        // getCount, which is zero when the list is null.
        return listData.get(position);
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SearchOrganizerViewHolder holder;
        // A row is inflated only when the list view has none to recycle; the holder stored as the
        // tag spares later findViewById calls.
        if (convertView == null) {
            holder = new SearchOrganizerViewHolder();
            convertView = View.inflate(mActivity, R.layout.list_search_organizer_item, null);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.iv_guanzhu = (ImageView) convertView.findViewById(R.id.iv_guanzhu);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (SearchOrganizerViewHolder) convertView.getTag();

        }
        // Final so the listeners below capture this row's user; they are replaced on every bind,
        // so a recycled row never acts on the previous user.
        final UserLoginData dataUser = listData.get(position);
        //更新关注
        ViewUtils.isAttention(dataUser.interactInfo.isWatched(), holder.iv_guanzhu);

        Glide.with(mActivity).load(StringUtils.Get100x100ImageUrl(dataUser.avatar)).centerCrop().crossFade().into(holder.iv_avatar);
        //设置name
        holder.tv_name.setText(dataUser.display_name);

        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DynamicActivity.class);
                intent.putExtra("uid", dataUser.uid);
                intent.putExtra("path", HttpContants.SELFSHARE);
                // Android requires the new-task flag when an activity is started from a context
                // that is not itself an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });
        holder.tv_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DynamicActivity.class);
                intent.putExtra("uid", dataUser.uid);
                intent.putExtra("path", HttpContants.SELFSHARE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });
        holder.iv_guanzhu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast expects a Boolean already stored on the button's tag; that state goes
                // into the URL, e.g. uid 42 with true gives /api/users/42/watcher/true.
                boolean isAttention = (Boolean) v.getTag();
                //更新关注/取消关注
                String url = StringUtils.GetRequestUrl("/api/users/" + dataUser.uid + "/watcher/" + isAttention);
                ViewUtils.updateAtttion(mActivity, v, url, isAttention);
            }
        });
        return convertView;
    }

    private static class SearchOrganizerViewHolder {
        public ImageView iv_avatar, iv_guanzhu;
        public TextView tv_name;
    }

}
