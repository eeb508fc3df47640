/*
 * Renders a list of coupons as rows and lets the user pick one to hand back to the hosting
 * activity. Rows are filled from the list given to setDataList, with each row's child views cached
 * in a ViewHolder kept in the row's tag. The isshow flag, set through setIsshow, decides whether
 * each row's pick button is visible. Tapping that button puts the row's coupon in a result Intent
 * with result code 2 and finishes the activity, so the caller receives it as an activity result.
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

public class CouponListAdapter extends BaseCubeAdapter {
    private ArrayList<SelfCoupon> subjectlist=null;
    private Activity activity;
    /**
     * Starts false, so pick buttons stay hidden until setIsshow(true); the setter does not refresh
     * the list, so only rows bound afterwards pick up a change.
     */
    private boolean isshow=false;
    public CouponListAdapter(Activity ctx){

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
     * Holds the looked-up child views so a recycled row skips repeated findViewById calls.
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
            // The tag is what the else branch reads back when the list hands this row in again for
            // reuse.
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        if (isshow) {

            viewHolder.ivuse.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivuse.setVisibility(View.GONE);
        }
        // Declared final so the click listener below captures this row's own coupon.
        final SelfCoupon coupon=subjectlist.get(position);
        viewHolder.tvdescribe.setText(coupon.getName());
        viewHolder.tvtime.setText(DateUtils.long2String2(coupon.getExpire())+"到期");

        if (isshow) {

            viewHolder.ivuse.setVisibility(View.VISIBLE);
        }else {
            viewHolder.ivuse.setVisibility(View.GONE);
        }
        // Discount type 1 shows the price as an amount with pink artwork; any other type treats
        // the price as a rate in tenths, so a price of 85 becomes 8.5 and shows "8.5折券".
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
        // A new listener replaces the previous one on every bind, so a recycled row always returns
        // the coupon it currently displays.
        viewHolder.ivuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("coupon",coupon);
                // The caller must check for result code 2 and read the "coupon" extra; this
                // putExtra overload requires SelfCoupon to be Serializable or Parcelable.
                activity.setResult(2,intent);
                activity.finish();
            }
        });
        return convertView;
    }

    @Override
    public void setDataList(ArrayList<? extends Object> dataList) {
        // Unchecked cast: the list must hold SelfCoupon items, otherwise getView throws
        // ClassCastException when it reads a row.
        subjectlist=(ArrayList<SelfCoupon>)dataList;
        notifyDataSetChanged();
    }
}
