/*
 * Binds fan records into the same avatar, name and follow-button row layout, flips the follow
 * state locally and sends each change through XutilsUtils.attention_put. The list arrives through
 * SetList after construction, and getCount treats a null list as empty. A row's follow state comes
 * first from watchedState, which holds toggles made in this adapter, and otherwise from the
 * record's interactInfo. The state is kept on the button's tag so the click handler can flip it.
 * Tapping the avatar opens DynamicActivity with the record's eid as the uid.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.activity.common.DynamicActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.model.self.SelfFanData;
import com.obvira.tool.utils.XutilsUtils;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

public class SelfFanAdapter extends BaseAdapter {


    private Context mActivity;
    private ArrayList<SelfFanData> listData;

    private BitmapUtils utils;
    /**
     * Scratch value shared by all rows; it carries only the state being bound or toggled at that
     * moment, and no row reads it back later.
     */
    private boolean isAttention = false;
    /**
     * Keyed by object identity rather than equals, so an override applies only to the exact record
     * instance that was toggled; records in a list from a later SetList start again from their
     * server state.
     */
    private final Map<SelfFanData, Boolean> watchedState = new IdentityHashMap<SelfFanData, Boolean>();


    public SelfFanAdapter(Context conext) {
        this.mActivity = conext;
        utils = new BitmapUtils(conext);
    }

    public void SetList(ArrayList<SelfFanData> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public SelfFanData getItem(int position) {
        return listData.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchOrganizerViewHolder holder;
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
        final SelfFanData dataUser = listData.get(position);
        // 关注状态
        Boolean changedState = watchedState.get(dataUser);
        // Example: a record watched on the server but toggled off earlier has a false entry, so
        // the row shows guanzhu_no even after it scrolls away and is rebound.
        isAttention = changedState != null ? changedState : dataUser.interactInfo.isWatched();
        // 每一行的关注状态保存在按钮上
        holder.iv_guanzhu.setTag(isAttention);
        if (!isAttention) {
            holder.iv_guanzhu.setBackgroundResource(R.drawable.guanzhu_no);
        } else {
            holder.iv_guanzhu.setBackgroundResource(R.drawable.guanzhu);
        }
        // Avatars that fail to load fall back to the touxiang drawable.
        utils.configDefaultLoadFailedImage(R.drawable.touxiang);
        utils.display(holder.iv_avatar, StringUtils.Get100x100ImageUrl(dataUser.avatar));
        //设置name
        holder.tv_name.setText(dataUser.display_name);
        holder.iv_guanzhu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips whatever the tag holds, so repeated taps alternate true, false, true.
                isAttention = !((Boolean) v.getTag());
                v.setTag(isAttention);
                // Recording the toggle keeps the icon correct after recycling; without it a rebind
                // would bring back the server value.
                watchedState.put(dataUser, isAttention);
                if (!isAttention) {
                    v.setBackgroundResource(R.drawable.guanzhu_no);
                } else {
                    v.setBackgroundResource(R.drawable.guanzhu);
                }
                // The icon and the map change before the request is sent, so the new state shows
                // at once.
                XutilsUtils.attention_put(dataUser.eid, isAttention);
            }
        });

        holder.iv_avatar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DynamicActivity.class);
                // The fan record's eid is the id passed as uid.
                intent.putExtra("uid", dataUser.eid);
                intent.putExtra("path", HttpContants.SELFSHARE);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
            }
        });


        return convertView;
    }

    private static class SearchOrganizerViewHolder {
        public ImageView iv_avatar, iv_guanzhu;
        public TextView tv_name;
    }

}
