/*
 * Runs a course checkout screen: it fills one summary from whichever intent extra is present
 * (SubjectPrice, then SelfSubject for an existing order, then Subject), shows prices, and for new
 * purchases fetches the number of usable coupons. A coupon picked in SelfCouponActivity comes back
 * through onActivityResult and updates the shown discount and the coupon id sent with the charge.
 * Payment taps work only after the notice checkbox is ticked; that flag is kept in one of two
 * preferences, chosen by whether the course is live or recorded. RequestPay asks the server for a
 * charge, hands it to Pingpp, and the payment result returns through onActivityResult, which
 * routes to a dialog or to the course list.
 */
package com.obvira.control.activity.teach;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.obvira.R;
import com.obvira.control.activity.self.SelfCouponActivity;
import com.obvira.control.activity.self.SelfSubjectActivity;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.base.BaseModel;
import com.obvira.model.common.CouponRef;
import com.obvira.model.self.SelfCoupon;
import com.obvira.model.self.SelfSubject;
import com.obvira.model.teach.Subject;
import com.obvira.model.teach.SubjectPrice;
import com.obvira.tool.utils.DateUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.httpservice.TeachRequest;
import com.pingplusplus.android.Pingpp;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名Activity
 */
public class EnrollActivity extends BaseFragmentActivity {
    /**
     * Channel codes passed unchanged to TeachRequest.requestcharge to choose Alipay or WeChat
     * payment.
     */
    private static final String CHANNEL_ALIPAY = "alipay";
    private static final String CHANNEL_WECHAT = "wx";
    private FrameLayout frameLayout;
    /**
     * Coupon id picked in the coupon screen; it stays empty until a coupon is returned and is sent
     * with every charge request.
     */
    private String cost_id = "";
    private RelativeLayout weixinLayout;
    private LoadingDialog loadingDialog;
    private RelativeLayout zhifubaoLayout;
    /**
     * Empty for a new purchase and the existing order id when a SelfSubject is shown; the payment
     * result uses it to choose between the two failure dialogs.
     */
    private String orderId;
    private RelativeLayout couponLayout;
    /**
     * Base price for coupon math in onActivityResult, set from SubjectPrice or Subject; in the
     * SelfSubject branch a local float of the same name shadows it, so this field is not assigned
     * there.
     */
    private int totalprice;
    private RelativeLayout remind_layout, time_layout;
    private ImageView imageview;
    private String goodsId = "";
    /**
     * Decides which notice screen opens, which preference key holds the checkbox state, and which
     * tab index is sent to SelfSubjectActivity after a successful payment.
     */
    private boolean isLiving;
    private TextView tvcoupon, tvtype, tvname, tvdate1, tvdate2, tvtotalprice, tvdiscountText, tvRealprice,
            tvcoupontext, living_text;
    /**
     * Gate for both payment buttons; loaded from preferences in initData and flipped by taps on
     * the frame layout.
     */
    private boolean isreadingnotice = false;
    private ImageView readingnotes;
    private LinearLayout linearLayout1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enroll);
        // The dialog is shown before loading; the coupon request callbacks or the SelfSubject
        // branch dismiss it.
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
        zhifubaoLayout = (RelativeLayout) findViewById(R.id.zhifubao_layout);
        weixinLayout = (RelativeLayout) findViewById(R.id.weixin_layout);
        couponLayout = (RelativeLayout) findViewById(R.id.coupon_layout);
        time_layout = (RelativeLayout) findViewById(R.id.time_layout);
        remind_layout = (RelativeLayout) findViewById(R.id.remind_layout);
        // Each clickable layout uses this activity as its listener, so all taps go through onClick
        // and its switch on view id.
        zhifubaoLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        remind_layout.setOnClickListener(this);
        tvtype = (TextView) findViewById(R.id.tv_type);
        tvname = (TextView) findViewById(R.id.subject_name);
        tvdate1 = (TextView) findViewById(R.id.date1);
        tvdate2 = (TextView) findViewById(R.id.date2);
        tvcoupon = (TextView) findViewById(R.id.coupon_number);
        tvcoupontext = (TextView) findViewById(R.id.coupon_describe);
        tvtotalprice = (TextView) findViewById(R.id.total_price);
        tvdiscountText = (TextView) findViewById(R.id.discount_text);
        tvRealprice = (TextView) findViewById(R.id.realpricetext);
        imageview = (ImageView) findViewById(R.id.subject_image);
        living_text = (TextView) findViewById(R.id.living_text);
        readingnotes = (ImageView) findViewById(R.id.reading_notes);
        frameLayout = (FrameLayout) findViewById(R.id.frame_layout);
        frameLayout.setOnClickListener(this);
    }

    /**
     * Swaps the checkbox drawable to match the given state; it changes only the image, not
     * isreadingnotice.
     */
    private void updateReadingNote(boolean isreading) {
        if (isreading) {
            readingnotes.setBackgroundResource(R.drawable.enroll_checkbox_press);
        } else {
            readingnotes.setBackgroundResource(R.drawable.enroll_checkbox);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //获取传过来报名包含的信息
        Intent intent = getIntent();
        // The image URL, title and series flag are read only in the SubjectPrice branch; the other
        // branches take these values from their own objects.
        String imageUrl = getIntent().getStringExtra("ImageUrl");
        String tvtitle = getIntent().getStringExtra("tvtitle");
        boolean isSeries = getIntent().getBooleanExtra("isSeries", false);
        isLiving = getIntent().getBooleanExtra("isliving", false);
        SubjectPrice subjectPrice = (SubjectPrice) getIntent().getSerializableExtra("SubjectPrice");
        SelfSubject selfSubject = (SelfSubject) intent.getSerializableExtra("SelfSubject");
        Subject subject = (Subject) intent.getSerializableExtra("Subject");
        // Only the first non-null extra, in this order, is used to fill the screen.
        if (subjectPrice != null) {
            orderId = "";
            // goodsId is reused for the coupon query, the coupon picker extra and the key of the
            // charge map.
            goodsId = subjectPrice.getPeriod().getGoods_id();
            totalprice = subjectPrice.getPrice();
            Glide.with(context).load(StringUtils.Get145x73ImageUrl(imageUrl))
                    .placeholder(R.drawable.placeholder_activities)
                    .error(R.drawable.placeholder_activities).crossFade().into(imageview);

            // A series shows a date range with the lesson count and hides the time row; a single
            // lesson shows its start date plus a start–end time line.
            if (isSeries) {
                tvtype.setText("系列课程");
                linearLayout1.setVisibility(View.GONE);
                tvdate1.setText(DateUtils.long2StringforMD(subjectPrice.getPeriod().getStart_date()) + "-" +
                        DateUtils.long2StringforMD(subjectPrice.getPeriod().getEnd_date()) +
                        "  (" + subjectPrice.getClasses() + "课时)");
            } else {
                tvtype.setText("单次课程");
                linearLayout1.setVisibility(View.VISIBLE);
                tvdate1.setText(DateUtils.long2StringforMD(subjectPrice.getPeriod().getStart_date()) + "  (1课时)");
                tvdate2.setText(DateUtils.long2StringforHm(subjectPrice.getPeriod().getStart_date()) +
                        "-" + DateUtils.long2StringforHm(subjectPrice.getPeriod().getEnd_date()));
            }
            if (isLiving) {
                living_text.setText("直播");
                // Live and recorded courses keep separate acceptance flags, so accepting one
                // kind's notice does not tick the box for the other.
                isreadingnotice = SharePreferencesUtils.getBoolean(this, "ReadingNotes", false);
                living_text.setBackgroundResource(R.drawable.shape_subject_living);
            } else {
                living_text.setText("录播");
                living_text.setBackgroundResource(R.drawable.shape_subject_living_false);
                isreadingnotice = SharePreferencesUtils.getBoolean(this, "ReadingNotesRecored", false);
            }
            tvname.setText(tvtitle);
            float realprice = subjectPrice.getPrice();
            // 199 formats as "199.00" and 0.5 as "0.50".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String p = decimalFormat.format(realprice);
            tvtotalprice.setText("￥" + p);
            // No coupon applies yet, so the real price starts equal to the total.
            tvdiscountText.setText("0.00");
            tvRealprice.setText("￥" + p);
            //获取优惠券
            HttpUtils utils = new HttpUtils();
            RequestParams params = HttpRequest.getGetParamsWithToken();
            // The goods id is appended to the coupon list query so the server counts only coupons
            // usable for this course.
            String url = StringUtils.GetRequestUrl(HttpContants.COUPONLIST + "&goodsId=" + goodsId);
            utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    String jsonString = arg0.result;
                    BaseModel baseModel = JsonUtils.fromJsonToEntity(jsonString, BaseModel.class);
                    if (baseModel != null) {
                        // The response's total item count is shown as the number of usable
                        // coupons; on a null parse the label is left as it was.
                        tvcoupon.setText(baseModel.getTotalItems() + "张可用");
                    }
                    // Both success and failure close the loading dialog opened in onCreate.
                    loadingDialog.dismiss();
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    loadingDialog.dismiss();
                }
            });
        } else if (selfSubject != null) {
            // This branch makes no network call, so the loading dialog is closed at once.
            loadingDialog.dismiss();
            //已有订单，不能再选择优惠券
            tvcoupon.setVisibility(View.GONE);
            // With the layout disabled, taps on it do not reach onClick, so the coupon picker
            // cannot open for an order that already exists.
            couponLayout.setEnabled(false);
            tvcoupontext.setText("暂无优惠");
            tvcoupontext.setVisibility(View.VISIBLE);
            orderId = selfSubject.getOrderInfo().getOrder_id();
            Glide.with(context).load(StringUtils.Get167x167ImageUrl(selfSubject.getGoodsImg()))
                    .crossFade().into(imageview);

            if (selfSubject.isSuccession()) {
                tvtype.setText("系列课程");
                linearLayout1.setVisibility(View.GONE);
                // Dates are filled only when a period exists and the course is live; otherwise the
                // date texts keep their layout defaults.
                if (selfSubject.getPeriod() != null && selfSubject.isLiving()) {
                    tvdate1.setText(DateUtils.long2StringforMD(selfSubject.getPeriod().getStart_date()) + "-" +
                            DateUtils.long2StringforMD(selfSubject.getPeriod().getEnd_date()) +
                            "  (" + selfSubject.getClasses() + "课时)");
                }
            } else {
                tvtype.setText("单次课程");
                linearLayout1.setVisibility(View.VISIBLE);
                if (selfSubject.getPeriod() != null && selfSubject.isLiving()) {
                    tvdate1.setText(DateUtils.long2StringforMD(selfSubject.getPeriod().getStart_date()) + "  (1课时)");
                    tvdate2.setText(DateUtils.long2StringforHm(selfSubject.getPeriod().getStart_date()) +
                            "-" + DateUtils.long2StringforHm(selfSubject.getPeriod().getEnd_date()));
                }
            }
            // For an existing order, the live flag comes from the order object, not from the
            // intent's "isliving" extra.
            isLiving = selfSubject.isLiving();
            if (selfSubject.isLiving()) {
                living_text.setText("直播");
                time_layout.setVisibility(View.VISIBLE);
                living_text.setBackgroundResource(R.drawable.shape_subject_living);
                isreadingnotice = SharePreferencesUtils.getBoolean(this, "ReadingNotes", false);
            } else {
                living_text.setText("录播");
                time_layout.setVisibility(View.GONE);
                living_text.setBackgroundResource(R.drawable.shape_subject_living_false);
                isreadingnotice = SharePreferencesUtils.getBoolean(this, "ReadingNotesRecored", false);
            }
            tvname.setText(selfSubject.getOrderInfo().getTitle());
            // Order prices are divided by 100, so a stored 19900 shows as "199.00".
            float realprice = selfSubject.getOrderInfo().getPrice() / 100.0F;
            float totalprice = selfSubject.getOrderInfo().getRealPrice() / 100.0F;
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String price = decimalFormat.format(realprice);
            String totalprices = decimalFormat.format(totalprice);
            tvtotalprice.setText("￥" + totalprices);
            tvRealprice.setText("￥" + price);
            // A coupon already bound to the order decides the discount text; with none, the
            // discount shows "0.00".
            if (selfSubject.getCouponRef() != null) {
                CouponRef coupon = selfSubject.getCouponRef();
                // Discount type 1 is shown as a money amount. Any other type is shown as a 折 rate
                // derived from price / 10f.
                if (coupon.getDiscountType() == 1) {
                    tvdiscountText.setText("￥" + coupon.getPrice() + "元");
                } else {
                    // For example, a price of 85 gives 8.5 and shows "8.5折优惠".
                    float zhe = (coupon.getPrice()) / 10f;
                    tvdiscountText.setText(zhe + "折优惠");
                }
            } else {
                tvdiscountText.setText("0.00");
            }
        } else if (subject != null) {
            orderId = "";
            goodsId = subject.getGoodsId();
            totalprice = subject.getPrice();
            String imageUrls = "";
            // The first image is used when the list is non-empty; otherwise an empty string is
            // passed to the URL helper.
            if (subject.getImages() != null && subject.getImages().size() > 0) {
                imageUrls = subject.getImages().get(0);
            }
            Glide.with(context).load(StringUtils.Get145x73ImageUrl(imageUrls))
                    .placeholder(R.drawable.placeholder_activities)
                    .error(R.drawable.placeholder_activities).crossFade().into(imageview);
            isLiving = subject.isLiving();
            if (subject.isLiving()) {
                time_layout.setVisibility(View.VISIBLE);
                living_text.setText("直播");
                living_text.setBackgroundResource(R.drawable.shape_subject_living);
                isreadingnotice = SharePreferencesUtils.getBoolean(this, "ReadingNotes", false);
            } else {
                time_layout.setVisibility(View.GONE);
                living_text.setText("录播");
                living_text.setBackgroundResource(R.drawable.shape_subject_living_false);
                isreadingnotice = SharePreferencesUtils.getBoolean(this, "ReadingNotesRecored", false);
            }
            // This branch sets only the type label; the date and time rows are not touched here.
            if (subject.isSuccession()) {
                tvtype.setText("系列课程");
            } else {
                tvtype.setText("单次课程");
            }
            tvname.setText(subject.getTitle());
            float realprice = subject.getPrice();
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            String p = decimalFormat.format(realprice);
            tvtotalprice.setText("￥" + p);
            tvdiscountText.setText("0.00");
            tvRealprice.setText("￥" + p);
            //获取优惠券
            HttpUtils utils = new HttpUtils();
            RequestParams params = HttpRequest.getGetParamsWithToken();
            String url = StringUtils.GetRequestUrl(HttpContants.COUPONLIST + "&goodsId=" + goodsId);
            utils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    String jsonString = arg0.result;
                    BaseModel baseModel = JsonUtils.fromJsonToEntity(jsonString, BaseModel.class);
                    if (baseModel != null) {
                        tvcoupon.setText(baseModel.getTotalItems() + "张可用");
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    loadingDialog.dismiss();
                }
            });
        }
        // Runs after every branch so the checkbox image matches the flag that branch loaded.
        updateReadingNote(isreadingnotice);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Live courses open EnrollNoticeActivity and recorded ones open
            // EnrollNoticeRecordActivity, both titled the same.
            case R.id.remind_layout://报名须知
                Intent intents;
                if (isLiving) {
                    intents = new Intent(context, EnrollNoticeActivity.class);
                } else {
                    intents = new Intent(context, EnrollNoticeRecordActivity.class);
                }
                intents.putExtra("title", "报名须知");
                startActivity(intents);
                break;
            case R.id.frame_layout://已阅读报名提醒
                // The new state is saved under the key that matches isLiving, so the next checkout
                // of the same kind starts with it.
                isreadingnotice = !isreadingnotice;
                if (isLiving) {
                    SharePreferencesUtils.setBoolean(this, "ReadingNotes", isreadingnotice);
                } else {
                    SharePreferencesUtils.setBoolean(this, "ReadingNotesRecored", isreadingnotice);
                }
                updateReadingNote(isreadingnotice);
                break;
            case R.id.coupon_layout://选择优惠券
                Intent intent = new Intent(context, SelfCouponActivity.class);
                intent.putExtra("GoodsId", goodsId);
                intent.putExtra("title", "可用优惠券");
                // Request code 1 is what onActivityResult checks to read the returned coupon.
                startActivityForResult(intent, 1);
                break;
            case R.id.zhifubao_layout://使用支付宝支付
                // Without the notice accepted only a toast appears; no charge is requested.
                if (!isreadingnotice) {
                    ToastUtils.show(context, "请查看报名须知！", Toast.LENGTH_LONG);
                } else {
                    // The button is disabled to block repeated taps while a charge is pending;
                    // RequestPay's failure paths or the payment result enable it again.
                    zhifubaoLayout.setEnabled(false);
                    RequestPay(CHANNEL_ALIPAY, v);
                }
                break;
            case R.id.weixin_layout://使用微信支付
                if (!isreadingnotice) {
                    ToastUtils.show(context, "请查看报名须知！", Toast.LENGTH_LONG);
                } else {
                    weixinLayout.setEnabled(false);
                    RequestPay(CHANNEL_WECHAT, v);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //当请求码为1 来自优惠券的回调
        if (requestCode == 1) {
            // The coupon screen signals a chosen coupon with result code 2 and puts it under the
            // "coupon" extra.
            if (resultCode == 2) {
                SelfCoupon coupon = (SelfCoupon) data.getSerializableExtra("coupon");
                // Stored so that the next RequestPay sends this coupon with the charge.
                cost_id = coupon.getCoupon_id();
                tvcoupontext.setVisibility(View.VISIBLE);
                // The available-count label is hidden and the chosen coupon's description is shown
                // in its place.
                tvcoupon.setVisibility(View.GONE);
                switch (coupon.getDiscountType()) {
                    case 1:
                        tvdiscountText.setText(coupon.getPrice() + "元");
                        tvcoupontext.setText(coupon.getPrice() + "元");
                        // Type 1 subtracts a fixed amount, e.g. total 199 with coupon 20 displays
                        // "￥179.0". The value is shown unformatted, unlike the "0.00" prices.
                        float realprice = totalprice - coupon.getPrice();
                        tvRealprice.setText("￥" + realprice);
                        break;
                    case 2:
                        // Type 2 treats the price as a percentage: total 199 with price 80 shows
                        // "8.0折" and a real price of "￥159.2", also unformatted.
                        float discount = coupon.getPrice() / 10f;
                        float realprices = totalprice * coupon.getPrice() / 100f;
                        tvdiscountText.setText(discount + "折");
                        tvcoupontext.setText(discount + "折优惠");
                        tvRealprice.setText("￥" + realprices);
                        break;
                    default:
                        break;
                }
            }
        } else if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Any payment result enables both payment buttons again, whatever the outcome.
            zhifubaoLayout.setEnabled(true);
            weixinLayout.setEnabled(true);
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceled
                 * "invalid" - payment plugin not installed
                 */
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg");
                // The pay_result values are the four listed above; any other value is ignored.
                switch (result) {
                    case "success":
                        result = "支付成功";
                        Toast.makeText(context, result, Toast.LENGTH_LONG).show();
                        Intent intent = new Intent(context, SelfSubjectActivity.class);
                        // SelfSubjectActivity gets tab position 1 and RecordPosition 0 for live or
                        // 1 for recorded, then this screen closes.
                        intent.putExtra("SelfSubjectPositon", 1);
                        if (isLiving) {
                            intent.putExtra("RecordPosition", 0);
                        } else {
                            intent.putExtra("RecordPosition", 1);
                        }
                        intent.putExtra("title", "我的课程");
                        startActivity(intent);
                        finish();
                        break;
                    case "fail":
                        result = "支付失败";
                        // A new purchase gets the dialog that can open My Courses; an existing
                        // order gets the dialog that only closes this screen.
                        if ("".equals(orderId)) {
                            showFailMsg(result);
                        } else {
                            showAgainFailMsg(result);
                        }
                        break;
                    case "cancel":
                        // The cancel case passes the raw "cancel" string as the title argument.
                        if ("".equals(orderId)) {
                            showFailMsg(result);
                        } else {
                            showAgainFailMsg(result);
                        }
                        break;
                    case "invalid":
                        // The plugin-missing case clears the error message so showMsg shows only
                        // the title and any extra message.
                        result = "您的手机未安装此类应用";
                        errorMsg = "";
                        showMsg(result, errorMsg, extraMsg);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 请求支付凭据并调起支付
     *
     * @param channel 支付渠道
     */
    private void RequestPay(String channel, final View v) {
        try {
            // The charge map holds one entry, the goods id mapped to "1".
            Map map = new HashMap();
            map.put(goodsId, "1");

            // The same loading dialog shows again while the charge request is in flight; both
            // callbacks dismiss it.
            loadingDialog.show();
            // The charge carries the channel, the chosen coupon id (or empty) and the order id
            // (empty for a new purchase).
            TeachRequest.requestcharge(map, channel, cost_id, orderId, new OnPushWithDataListener() {
                @Override
                public void onSuccess(String result) {
                    loadingDialog.dismiss();
                    Log.i("timeout", "请求成功  当前毫秒数为：" + System.currentTimeMillis());
                    // A null result re-enables the tapped button and shows a three-line error
                    // dialog.
                    if (result == null) {
                        v.setEnabled(true);
                        showMsg("请求出错", "请检查URL", "URL无法获取charge");
                    } else {
                        try {
                            JSONObject jsonString = new JSONObject(result);
                            int code = jsonString.getInt("code");
                            switch (code) {
                                // Code 200 hands the "data" string to Pingpp, which opens the
                                // payment app and later returns through onActivityResult with
                                // REQUEST_CODE_PAYMENT.
                                case 200:
                                    Log.d("charge", result);
                                    String data = jsonString.getString("data");
                                    Pingpp.createPayment(EnrollActivity.this, data);
                                    break;
                                default:
                                    // Any other code re-enables the button and shows the server's
                                    // message field as a toast.
                                    v.setEnabled(true);
                                    String message = jsonString.getString("message");
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFail(String failResult) {
                    loadingDialog.dismiss();
                    Log.i("timeout", "请求失败  当前毫秒数为：" + System.currentTimeMillis());
                    v.setEnabled(true);
                    ToastUtils.show(context, "网络超时，请在未支付订单中继续支付！", Toast.LENGTH_SHORT);
                    Intent intent = new Intent(context, SelfSubjectActivity.class);
                    intent.putExtra("title", "我的课程");
                    startActivity(intent);
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Joins the title with each non-empty message on its own line; for example ("请求出错", "", "x")
     * gives two lines, since the empty middle part is skipped.
     */
    public void showMsg(String title, String msg1, String msg2) {
        String str = title;
        if (null != msg1 && msg1.length() != 0) {
            str += "\n" + msg1;
        }
        if (null != msg2 && msg2.length() != 0) {
            str += "\n" + msg2;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(str);
        builder.setTitle("提示");
        builder.setPositiveButton("确定", null);
        builder.create().show();
    }

    /**
     * Offers two ways out: one opens My Courses and closes this screen, the other only closes it.
     */
    public void showFailMsg(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String message = "您可在“我的课程”中的“代付款”中继续支付";
        builder.setMessage(message);
        builder.setNegativeButton("前往支付", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(context, SelfSubjectActivity.class);
                intent.putExtra("title", "我的课程");
                startActivity(intent);
                finish();
            }
        });
        builder.setPositiveButton("待会儿再付", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Has only one button, which closes this screen.
     */
    public void showAgainFailMsg(String title) {//再次支付 取消支付提示框
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String message = "您可在“我的课程”中的“代付款”中继续支付";
        builder.setMessage(message);
        builder.setPositiveButton("待会儿再付", new DialogInterface.OnClickListener() {


            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.show();
    }


}
