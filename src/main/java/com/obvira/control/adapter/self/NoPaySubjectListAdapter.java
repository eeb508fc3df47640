/*
 * Lists unpaid course orders, each row showing a cover image, a live or recorded label, schedule,
 * paid price, any coupon applied and a countdown to the order's expiry. Rows are bound from the
 * list given to setDataList through a ViewHolder kept in each row's tag. Each row offers three
 * actions, and each listener captures that row's SelfSubject. Paying opens EnrollActivity with the
 * course. Cancelling goes through a confirmation dialog to cancelpay, which sends the cancel
 * request and reloads the first page through the inherited dataModel when the server answers 200.
 * Tapping the row of a live course opens its detail screen.
 */
package com.obvira.control.adapter.self;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.self.SelfSubjectDetailActivity;
import com.obvira.control.activity.teach.EnrollActivity;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.base.BaseModel;
import com.obvira.model.common.CouponRef;
import com.obvira.model.self.SelfSubject;
import com.obvira.tool.utils.DateUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.countdownview.CountdownView;
import com.obvira.widget.httpservice.TeachRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoPaySubjectListAdapter extends BaseCubeAdapter {
    private ArrayList<SelfSubject> subjectlist=null;
    private Context context;
    public NoPaySubjectListAdapter(Context ctx){

        context=ctx;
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
     * Caches every child view a row needs so binding a recycled row does no lookups.
     */
    public class ViewHolder {
        public ImageView iamge;
        public TextView tvtype;
        public TextView payText;
        public TextView cancel_payText;
        public TextView tvtitle;
        public TextView date1;
        public TextView date2;
        public TextView totalprice;
        public TextView orderTime;
        public TextView coupontext;
        public TextView remainTime;
        public LinearLayout layout;
        public CountdownView countDownView;
        public TextView living_text;
        public RelativeLayout date_layout;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder=null;
        if(convertView==null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.nopay_subject_item, null);
            viewHolder=new ViewHolder();
            viewHolder.tvtype =  (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.orderTime =  (TextView) convertView.findViewById(R.id.order_time);
            viewHolder.tvtitle=(TextView) convertView.findViewById(R.id.subject_name);
            viewHolder.date1=(TextView) convertView.findViewById(R.id.date1);
            viewHolder.date2=(TextView) convertView.findViewById(R.id.date2);
            viewHolder.totalprice=(TextView) convertView.findViewById(R.id.realtotal);
            viewHolder.coupontext=(TextView) convertView.findViewById(R.id.coupon);
            viewHolder.iamge=(ImageView) convertView.findViewById(R.id.subject_image);
            // FIT_XY stretches the cover to fill the view; it is set only at inflate time because
            // a recycled row keeps the setting.
            viewHolder.iamge.setScaleType(ImageView.ScaleType.FIT_XY);
            viewHolder.remainTime=(TextView) convertView.findViewById(R.id.duetime);
            viewHolder.payText=(TextView)convertView.findViewById(R.id.payment);
            viewHolder.cancel_payText=(TextView)convertView.findViewById(R.id.cancel_pay);
            viewHolder.layout=(LinearLayout)convertView.findViewById(R.id.linearLayout1);
            viewHolder.countDownView=(CountdownView)convertView.findViewById(R.id.countDownview);
            viewHolder.living_text=(TextView)convertView.findViewById(R.id.living_text);
            viewHolder.date_layout=(RelativeLayout)convertView.findViewById(R.id.date_layout);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        final SelfSubject selfSuject=subjectlist.get(position);
        // Glide loads the cover into the cached ImageView, and a new load into a recycled view
        // replaces the request it had before.
        Glide.with(context)
                .load(StringUtils.Get375x187ImageUrl(selfSuject.getGoodsImg()))
                .crossFade()
                .into(viewHolder.iamge);
        // Only live courses show the date block; for recorded courses the date texts are also
        // blanked below, because both period branches require isLiving.
        if(selfSuject.isLiving()){
            viewHolder.date_layout.setVisibility(View.VISIBLE);
            viewHolder.living_text.setText("直播");
            viewHolder.living_text.setBackgroundResource(R.drawable.shape_subject_living);

        }else {
            viewHolder.date_layout.setVisibility(View.GONE);
            viewHolder.living_text.setText("录播");
            viewHolder.living_text.setBackgroundResource(R.drawable.shape_subject_living_false);
        }
        // A series course hides the second-line layout and puts the date range and class count on
        // one line; a single course shows its day with one class on the first line and start to
        // end times in the visible layout.
        if (selfSuject.isSuccession()){
            viewHolder.tvtype.setText("系列课程");
            viewHolder.layout.setVisibility(View.GONE);
            // Each date text is set in both branches, blank when there is no period or the course
            // is recorded, so a recycled row never keeps another course's dates.
            if(selfSuject.getPeriod()!=null&&selfSuject.isLiving()){
                long starttime=selfSuject.getPeriod().getStart_date();
                long endtime=selfSuject.getPeriod().getEnd_date();
                viewHolder.date1.setText(DateUtils.long2StringforMD(starttime)+"一"+DateUtils.long2StringforMD(endtime)+"  ("+selfSuject.getClasses()+"课时)");
            }else {
                viewHolder.date1.setText("");
            }
        }else {
            viewHolder.tvtype.setText("单次课程");
            viewHolder.layout.setVisibility(View.VISIBLE);
            if(selfSuject.getPeriod()!=null&&selfSuject.isLiving()){
                long starttime=selfSuject.getPeriod().getStart_date();
                long endtime=selfSuject.getPeriod().getEnd_date();
                viewHolder.date1.setText(DateUtils.long2StringforMD(starttime)+"（1 课时）");
                viewHolder.date2.setText(DateUtils.long2StringforHm(starttime)+"一"+DateUtils.long2StringforHm(endtime));
            }else {
                viewHolder.date1.setText("");
                viewHolder.date2.setText("");
            }
        }
        viewHolder.orderTime.setText("下单时间："+ DateUtils.long2String(selfSuject.getOrderInfo().getCreate_date()));
        // The order price is stored in hundredths; casting to float before dividing keeps the
        // fraction, so 1999 becomes 19.99 instead of 19.
        float realprice=(float)selfSuject.getOrderInfo().getPrice()/100;
        // The "0.00" pattern always prints two decimals, so 50 fen shows as "0.50".
        DecimalFormat decimalFormat=new DecimalFormat("0.00");
        String p=decimalFormat.format(realprice);
        viewHolder.totalprice.setText("￥"+p);
        viewHolder.tvtitle.setText(selfSuject.getOrderInfo().getTitle());
        long currenttime=System.currentTimeMillis();
        Date d=new Date();
        // Milliseconds left until expiry; for example an expiry 90,000 ms after now starts the
        // countdown at 90 seconds. It is restarted on every bind so a recycled row counts down for
        // its own order.
        long date=selfSuject.getOrderInfo().getExpire()-currenttime;
        viewHolder.countDownView.start(date);

        if (selfSuject.getCouponRef()!=null){
            CouponRef coupon=selfSuject.getCouponRef();
            // Type 1 coupons show an amount; others show a rate in tenths, so a price of 75 reads
            // "(含7.5折优惠)". The text is cleared when there is no coupon so recycled rows don't keep
            // a stale one.
            if (coupon.getDiscountType()==1){
                viewHolder.coupontext.setText("(含"+coupon.getPrice()+"元优惠)");
            }else {
                float zhe=coupon.getPrice()/10f;
                viewHolder.coupontext.setText("(含"+zhe+"折优惠)");
            }
        }else {
            viewHolder.coupontext.setText("");
        }
        // Cancelling never fires directly; the request is only sent after the user confirms in
        // showDialog.
        viewHolder.cancel_payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(selfSuject.getOrderInfo().getOrder_id());
            }
        });

        viewHolder.payText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole SelfSubject goes to EnrollActivity as the "SelfSubject" extra, next to
                // a "title" extra.
                Intent intent=new Intent(context, EnrollActivity.class);
                intent.putExtra("title","支付详情");
                intent.putExtra("SelfSubject",selfSuject);
                context.startActivity(intent);
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows of recorded courses ignore taps; only live courses open the detail screen.
                if(selfSuject.isLiving()){
                    Intent intent=new Intent(context, SelfSubjectDetailActivity.class);

                    intent.putExtra("title","课程详情");
                    intent.putExtra("SelfSubject",selfSuject);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    @Override
    public void setDataList(ArrayList<? extends Object> dataList) {
        subjectlist=(ArrayList<SelfSubject>)dataList;
        notifyDataSetChanged();
    }
    /**
     * Builds a two-button confirmation dialog: the negative button only dismisses it, and the
     * positive one dismisses it and then cancels the order whose id was captured here.
     */
    public void showDialog(final String orderId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认取消购买吗？");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cancelpay(orderId);
            }
        });

        builder.create().show();
    }
    /**
     * Sends the cancel request for the given order and reports the outcome with a toast. Only code
     * 200 in the parsed reply counts as success; any other code shows the failure toast, and a
     * transport failure reaches onFail with its own message.
     */
    private void cancelpay(String orderId) {
        TeachRequest.requestCancelPay(orderId, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                BaseModel model = JsonUtils.fromJsonToEntity(result, BaseModel.class);
                switch (model.getCode()) {
                    case 200:
                        Toast.makeText(context, "取消成功", Toast.LENGTH_LONG).show();
                        // Reloading from the first page makes the list fetch its data again after
                        // the cancel, rather than editing the current list in place.
                        dataModel.queryFirstPage();
                        break;
                    default:
                        Toast.makeText(context, "取消失败", Toast.LENGTH_LONG).show();
                        break;
                }
            }
            @Override
            public void onFail(String failResult) {
                Toast.makeText(context, "网络失败，请重新尝试！", Toast.LENGTH_LONG).show();
            }
        });
    }

}
