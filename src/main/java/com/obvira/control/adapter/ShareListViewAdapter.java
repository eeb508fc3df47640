/*
 * Binds a list of posts to recycled rows of R.layout.list_share_item and lets the user open a
 * post, view its images, or toggle a praise on it. setDataList supplies the list, and getView
 * reads it by position and re-attaches click listeners that capture that row's data on every bind.
 * A praise tap goes through requestPraised, which sends a PUT request. On a 200 code, upateData
 * flips the stored flag, moves the count and refreshes the list, so the new icon comes from the
 * next getView. The pendingPraise set is shared by all rows and blocks a second request for a post
 * until the first one answers.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvira.R;
import com.obvira.control.activity.channel.ShareDetailActivity;
import com.obvira.control.activity.channel.ShowImageViewActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.model.channel.ShareBean;
import com.obvira.tool.utils.DateUtils;
import com.obvira.tool.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function: 动态列表adapter
 */

public class ShareListViewAdapter extends BaseCubeAdapter {

    /**
     * Used to inflate rows, build intents, start activities and show the failure toast.
     */
    private Context context;
    /**
     * Loads avatar, target and single images; a failed load falls back to R.drawable.weimei_1, as
     * set in the constructor.
     */
    private BitmapUtils utils;
    /**
     * Held by reference from setDataList, so upateData changes the caller's objects; it is null
     * until then, which getCount reports as zero rows.
     */
    private ArrayList<ShareBean.ShareData> arrayList;
    /**
     * Post ids whose praise request has been sent and not yet answered.
     */
    private final Set<String> pendingPraise = new HashSet<String>();

    public ShareListViewAdapter(Context context) {
        this.context = context;
        //Avatar的头像展示
        this.utils = new BitmapUtils(context);
        utils.configDefaultLoadFailedImage(R.drawable.weimei_1);
    }

    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public ShareBean.ShareData getItem(int position) {
        // Only valid for positions below getCount(); the list view does not call it when no list
        // is set, because getCount is then 0.
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id follows the position, not the post, when
        // the data changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShareListHolder holder = null;
        // Rows are recycled: the holder caches the view lookups on first inflation and is read
        // back from the tag afterwards, so everything below must reset each view's state for the
        // current post.
        if (convertView == null) {
            holder = new ShareListHolder();
            convertView = View.inflate(context, R.layout.list_share_item, null);
            holder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.iv_share = (ImageView) convertView.findViewById(R.id.share_like);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_comment_count = (TextView) convertView.findViewById(R.id.tv_visitedQty);
            holder.tv_share_count = (TextView) convertView.findViewById(R.id.tv_sharedQty);
            holder.fl_content = (LinearLayout) convertView.findViewById(R.id.fl_content);
            holder.rl_target = (RelativeLayout) convertView.findViewById(R.id.rl_target);
            holder.share_gridview = (GridView) convertView.findViewById(R.id.share_gridview);
            holder.iv_target = (ImageView) convertView.findViewById(R.id.iv_target);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_target_content);
            holder.iv_shu = (ImageView) convertView.findViewById(R.id.iv_shu);
            holder.iv_heng = (ImageView) convertView.findViewById(R.id.iv_heng);
            holder.comment_layout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
            holder.priased_layout = (LinearLayout) convertView.findViewById(R.id.praise_layout);
            convertView.setTag(holder);
        } else {
            holder = (ShareListHolder) convertView.getTag();
        }
        final ShareBean.ShareData shareData = arrayList.get(position);
        //显示头像
        utils.display(holder.iv_avatar, StringUtils.GetImageUrl(shareData.getCreator().getAvatar()));
        //显示姓名
        holder.tv_name.setText(shareData.getCreator().getDisplay_name());
        //显示时间
        holder.tv_time.setText("" + DateUtils.convertTimeToFormat(shareData.getCreate_date() / 1000));
        //显示标题
        if (TextUtils.isEmpty(shareData.getTitle())) {
            holder.tv_title.setVisibility(View.GONE);
        } else {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(shareData.getTitle());
        }
        //显示rl评论数
        holder.tv_comment_count.setText("" + shareData.getBadges().getComment_count());
        //显示rl点赞数
        holder.tv_share_count.setText("" + shareData.getBadges().getPraise_count());
        // Captured once per bind, and both praise listeners send its negation, e.g. a praised post
        // sends false; after a successful toggle notifyDataSetChanged rebinds the row, so the next
        // tap sends the opposite value.
        final boolean ispraised = shareData.isPraised();
        showPraiedStatus(ispraised, holder.iv_share);

        // Listeners are replaced on every bind, so a recycled row never opens the post it showed
        // before.
        holder.fl_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShareDetailActivity.class);
                // The same two extras are sent from comment_layout below, so both areas open the
                // same detail screen.
                intent.putExtra("ShareEid", shareData.getEid());
                intent.putExtra("title", "动态");
                context.startActivity(intent);
            }
        });
        holder.iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The praise call is keyed by post_id, while the detail screens are opened with
                // eid.
                requestPraised(shareData.getPost_id(), !ispraised, position);
            }
        });
        //如果target不为空，并且target的eid不为空时，则隐藏gridview且显示Target
        if (null != shareData.getTarget() && StringUtils.isNotEmpty(shareData.getTarget().getEid())) {
            // A shared target hides all of the post's own image views, so a recycled row that
            // showed images does not keep them.
            holder.share_gridview.setVisibility(View.GONE);
            holder.iv_shu.setVisibility(View.GONE);
            holder.iv_heng.setVisibility(View.GONE);
            //显示target的布局
            holder.rl_target.setVisibility(View.VISIBLE);
            // The target image URL is used as given, while the avatar and single image go through
            // StringUtils.GetImageUrl.
            utils.display(holder.iv_target, shareData.getTarget().getImageUrl());
            holder.tv_content.setText(shareData.getTarget().getContent());
        } else {
            holder.rl_target.setVisibility(View.GONE);
            // A null or empty image list hides every image view.
            if (null == shareData.getImageUrls() || shareData.getImageUrls().isEmpty()) {
                holder.share_gridview.setVisibility(View.GONE);
                holder.iv_shu.setVisibility(View.GONE);
                holder.iv_heng.setVisibility(View.GONE);
            } else if (shareData.getImageUrls().size() >= 2) {
                //如果图片数量大于等于2，就显示gridview
                holder.share_gridview.setVisibility(View.VISIBLE);
                holder.iv_heng.setVisibility(View.GONE);
                // A new grid adapter is built on every bind with this post's URL list.
                holder.share_gridview.setAdapter(new ShareGridViewAdapter(context, shareData.getImageUrls()));
                //如果图片的数量小于两个
            } else {
                // Exactly one URL reaches this branch, and it is shown in iv_heng after going
                // through GetImageUrl.
                holder.iv_heng.setVisibility(View.VISIBLE);
                holder.share_gridview.setVisibility(View.GONE);
                if (shareData.getImageUrls().size() == 0) {
                    // Not reached for an empty list, which is handled above.
                    utils.display(holder.iv_heng, "");
                } else {
                    utils.display(holder.iv_heng, StringUtils.GetImageUrl(shareData.getImageUrls().get(0)));
                }
            }
        }
        // Opens the image viewer with the whole list and no position extra; the cast throws if the
        // returned list is not Serializable.
        holder.iv_heng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShowImageViewActivity.class);
                intent.putExtra("ImageList", (Serializable) shareData.getImageUrls());
                context.startActivity(intent);
            }
        });
        holder.share_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ShowImageViewActivity.class);
                intent.putExtra("ImageList", (Serializable) shareData.getImageUrls());
                // Here position is the tapped grid cell, which hides the row position, so the
                // viewer opens at that image.
                intent.putExtra("ImagePosition", position);
                context.startActivity(intent);
            }
        });
        //跳详情
        holder.comment_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ShareDetailActivity.class);
                intent.putExtra("ShareEid", shareData.getEid());
                intent.putExtra("title", "动态");
                context.startActivity(intent);
            }
        });
        // Same toggle as the heart icon, so both controls share the pendingPraise guard.
        holder.priased_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPraised(shareData.getPost_id(), !ispraised, position);
            }
        });
        return convertView;
    }

    /**
     * 更改点赞的更改显示状态
     *
     * @param ispraised
     * @param view
     */
    private void showPraiedStatus(boolean ispraised, View view) {
        // R.drawable.like marks a praised post and R.drawable.liken an unpraised one; it is set as
        // the background, not the image source.
        if (ispraised) {
            view.setBackgroundResource(R.drawable.like);
        } else {
            view.setBackgroundResource(R.drawable.liken);
        }
    }

    /**
     * Applies a confirmed toggle locally: sets the flag and moves praise_count by one, e.g. 5
     * becomes 6 when praising or 4 when unpraising. notifyDataSetChanged then rebinds the rows so
     * the icon and count update. Called only from the success callback, with the position captured
     * when the tap happened.
     */
    private void upateData(boolean ispraised, int position) {
        arrayList.get(position).setPraised(ispraised);
        if (ispraised) {
            arrayList.get(position).getBadges().setPraise_count(arrayList.get(position).getBadges().getPraise_count() + 1);
        } else {
            arrayList.get(position).getBadges().setPraise_count(arrayList.get(position).getBadges().getPraise_count() - 1);
        }
        notifyDataSetChanged();
    }

    /**
     * Sends a PUT with a JSON content type and a Bearer header built from HttpContants.TOKEN, and
     * updates local state only when the server's body reports code 200.
     */
    private void requestPraised(final String eid, final boolean ispraised, final int position) {
        // add returns false when a request for this post is already in flight, so repeated taps
        // are dropped until onSuccess or onFailure removes the id.
        if (!pendingPraise.add(eid)) {
            return;
        }
        // This local HttpUtils hides the BitmapUtils field of the same name inside this method.
        HttpUtils utils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-type", "application/json;charset=UTF-8");
        params.addHeader("Authorization", "Bearer " + HttpContants.TOKEN);
        // The target state is the last path segment, e.g. praising post 42 gives
        // /api/posts/42/praiser/true, which GetRequestUrl turns into the full request URL.
        String Url = StringUtils.GetRequestUrl("/api/posts/" + eid + "/praiser/" + ispraised);
        utils.send(HttpRequest.HttpMethod.PUT, Url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Removed before parsing, so a malformed body still unblocks later taps.
                pendingPraise.remove(eid);
                String jsonString = responseInfo.result;
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    int code = jsonObject.getInt("code");
                    //code为200时表示操作成功
                    if (200 == code) {
                        Log.i("datasss", "请求的数据成功");
                        // Any other code, or a JSON error, leaves the local data and icon
                        // unchanged and shows no message.
                        upateData(ispraised, position);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.i("datasss", "请求失败 ");
                // Clearing the id lets the user retry; local data is not touched, so the icon
                // keeps the old state.
                pendingPraise.remove(eid);
                Toast.makeText(context, "服务器出现异常！", Toast.LENGTH_LONG).show();
            }
        });

    }

    @Override
    public void setDataList(ArrayList<? extends Object> dataList) {
        // The cast is unchecked, so a list of another element type fails only later, when getView
        // reads an item.
        arrayList = (ArrayList<ShareBean.ShareData>) dataList;
        notifyDataSetChanged();
    }

    /**
     * Cached in each row's tag; iv_share is the praise icon and tv_share_count shows the praise
     * count.
     */
    private static class ShareListHolder {
        private ImageView iv_avatar, iv_share, iv_target, iv_shu, iv_heng;
        private LinearLayout fl_content, comment_layout, priased_layout;
        private GridView share_gridview;
        private TextView tv_name, tv_time, tv_title, tv_comment_count, tv_share_count, tv_content;
        private RelativeLayout rl_target;

    }
}
