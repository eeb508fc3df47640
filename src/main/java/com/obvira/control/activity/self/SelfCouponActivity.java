/*
 * Lists the user's coupons in a fragment declared in the layout and lets the user redeem a code
 * typed into a text field. initView binds a CouponDataModel and a CouponListAdapter to that
 * fragment. initData builds the list URL, adding a goodsId filter when the intent carries one.
 * Redeeming sends the code through SelfRequest.exchangeCoupon, and the first page is reloaded
 * whether the request succeeds or fails.
 */
package com.obvira.control.activity.self;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.adapter.self.CouponListAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.base.BaseModel;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.self.CouponDataModel;
import com.obvira.widget.httpservice.SelfRequest;

/**
 * 描述：优惠券页面
 */
public class SelfCouponActivity extends BaseFragmentActivity{
    //兑换编码
    private EditText editText;
    //兑换按钮
    private ImageView exchange_button;
    //兑换布局
    private RelativeLayout exchangeLayout;

    //适配器
    private CouponListAdapter adapter;

    //数据模型
    private CouponDataModel dataModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_coupon);
        initView();
        initData();
    }

    private void initView() {
        exchangeLayout = (RelativeLayout) findViewById(R.id.exchange_coupon);
        exchange_button = (ImageView) findViewById(R.id.exchange_button);
        exchange_button.setOnClickListener(this);

        editText = (EditText) findViewById(R.id.edit_coupon);
        // The list fragment comes from the layout, so it exists once setContentView has run;
        // initView must run before initData, which uses dataModel and adapter.
        ListViewCubeFragment listfragment = (ListViewCubeFragment) getSupportFragmentManager().findFragmentById(R.id.listviewcube_fragment);
        dataModel = new CouponDataModel(listfragment);
        adapter = new CouponListAdapter(this);
        listfragment.setAdapter(adapter);
        listfragment.setDataModel(dataModel);
    }
    /**
     * 初始化数据
     */
    private void initData(){
       String goodsId = getIntent().getStringExtra("GoodsId");

        // The trailing & lets goodsId follow as another parameter: for goodsId 12 the URL ends
        // with &goodsId=12&.
        String url = StringUtils.GetRequestUrl(HttpContants.COUPONLIST) + "&";
        if(!TextUtils.isEmpty(goodsId)){
            url= url + "goodsId=" + goodsId + "&";
            // When a goodsId is given, the adapter's isshow flag is set and the redeem row is
            // hidden, so codes can be redeemed only from the unfiltered list.
            adapter.setIsshow(true);
            exchangeLayout.setVisibility(View.GONE);
        }
        dataModel.setRequestUrl(url);
        dataModel.queryFirstPage();
    }

    /**
     * 兑换优惠券
     */
    private void exchangeCoupon(String exchangString){
        SelfRequest.exchangeCoupon(exchangString, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                // The list is reloaded before the response is parsed, so it refreshes whatever
                // code comes back.
                dataModel.queryFirstPage();
                BaseModel baseModel = JsonUtils.fromJsonToEntity(result, BaseModel.class);
                // 200 shows success, 4001 says the code does not exist and 4006 says it was
                // already redeemed; any other code shows no message.
                switch (baseModel.getCode()){
                    case 200:
                        Toast.makeText(context,"兑换成功！",Toast.LENGTH_LONG).show();
                        break;
                    case 4001:
                        Toast.makeText(context,"兑换码不存在！",Toast.LENGTH_LONG).show();
                        break;
                    case 4006:
                        Toast.makeText(context,"兑换码已被兑换！",Toast.LENGTH_LONG).show();
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onFail(String failResult) {
                // A failed request also reloads the list and shows a general failure message.
                dataModel.queryFirstPage();
                Toast.makeText(context,"兑换失败！",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.exchange_button://兑换按钮
                // Surrounding spaces are trimmed, and empty input sends no request.
                String exchangString = editText.getText().toString().trim();
                if(!TextUtils.isEmpty(exchangString)){
                    exchangeCoupon(exchangString);
                }
                break;
            default:
                break;
        }
    }
}
