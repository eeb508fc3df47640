/*
 * Shows coupons as selectable rows and returns the chosen one to the activity that hosts the list.
 * setDataList stores the list and refreshes, and getView binds each row through a ViewHolder
 * cached in the row's tag. Whether the use button appears depends on the isshow flag from
 * setIsshow. A tap on that button sets result code 2 with the coupon as an Intent extra and
 * finishes the activity.
 */
package com.obvira.control.adapter.self;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.model.self.SelfCoupon;
import com.obvira.tool.utils.DateUtils;

import java.util.ArrayList;

public class FinishingListAdapter extends BaseCubeAdapter {
    private ArrayList<SelfCoupon> subjectlist=null;
    private Activity activity;
    /**
     * Defaults to false, hiding every use button; setIsshow does not call notifyDataSetChanged, so
     * already bound rows keep their old visibility until rebound.
     */
    private boolean isshow=false;
    public FinishingListAdapter(Activity ctx){

        activity=ctx;
    }

    public void setIsshow(boolean value){
        isshow=value;
    }
    @Override
    public int getCount() {
        return subjectlist!=null ? subjectlist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    /**
     * Caches a row's child views; stored as the row view's tag so recycling can skip the lookups.
     */
    public class ViewHolder {
        public TextView tvName;
        public TextView tvtype;
        public TextView tvdescribe;
        public TextView tvtime;
        public ImageView ivtype;
        public ImageView ivuse;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder=null;
        if(convertView==null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.coupon_list_item, null);
            viewHolder=new ViewHolder();
            viewHolder.tvName =  (TextView) convertView.findViewById(R.id.name);
            viewHolder.tvtime =  (TextView) convertView.findViewById(R.id.time);
            viewHolder.tvtype=(TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tvdescribe=(TextView) convertView.findViewById(R.id.tv_describe);
            viewHolder.ivtype=(ImageView) convertView.findViewById(R.id.imagetype);
            viewHolder.ivuse=(ImageView) convertView.findViewById(R.id.touse);
            // Reading this tag back in the else branch is what lets recycled rows reuse their
            // cached views.
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        if (isshow) {

            viewHolder.ivuse.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivuse.setVisibility(View.GONE);
        }
        // Final because the anonymous click listener captures it; each bind captures the coupon
        // for that position.
        final SelfCoupon coupon=subjectlist.get(position);
        viewHolder.tvdescribe.setText(coupon.getName());
        viewHolder.tvtime.setText(DateUtils.long2String2(coupon.getExpire())+"到期");

        if (isshow) {

            viewHolder.ivuse.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivuse.setVisibility(View.GONE);
        }
        // Type 1 renders the price as a money amount; other types render it divided by ten as a
        // rate, for example 70 shows as "7.0折券".
        if (coupon.getDiscountType()==1){
           viewHolder.ivtype.setBackgroundResource(R.drawable.pink_icon);
            viewHolder.ivuse.setBackgroundResource(R.drawable.pink_use);
            viewHolder.tvName.setText(coupon.getPrice()+"元");
        }else {
            viewHolder.ivtype.setBackgroundResource(R.drawable.blueline);
            viewHolder.ivuse.setBackgroundResource(R.drawable.blue_use);
            float zhe=coupon.getPrice()/10f;
            viewHolder.tvName.setText(zhe+"折券");
        }
        if (coupon.getCouponType()==1){
            viewHolder.tvtype.setText("通用");
        }else {
            viewHolder.tvtype.setText("特殊");
        }
        // Setting the listener on every bind keeps a recycled row from returning the coupon of the
        // item it showed earlier.
        viewHolder.ivuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("coupon",coupon);
                // Result code 2 with the "coupon" extra is the contract the calling activity reads
                // in its result handler.
                activity.setResult(2,intent);
                activity.finish();
            }
        });
        return convertView;
    }

    @Override
    public void setDataList(ArrayList<? extends Object> dataList) {
        // The cast is unchecked, so the list passed in must contain SelfCoupon objects or binding
        // a row fails.
        subjectlist=(ArrayList<SelfCoupon>)dataList;
        notifyDataSetChanged();
    }
}
