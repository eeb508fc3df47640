/*
 * Lets the user pick one of three coffee types fetched from the server and hands the choice to a
 * payment screen. initData starts the request during onCreate. On success it parses the reply into
 * coffetypelist and fills the three image, title and price slots from entries 0, 1 and 2. Tapping
 * a slot builds an intent carrying eid, uid, a fixed title and the matching entry, starts the
 * payment activity for a result, and dismisses the dialog. eid and uid are read at tap time, so
 * setting them any time before a tap is enough.
 */
package com.obvira.control.dialog.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.coffe.PayCoffeActivity;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.coffe.CoffeType;
import com.obvira.model.coffe.CoffeTypeList;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.httpservice.HttpRequest;

import java.io.Serializable;

public class CoffeBlurDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private LinearLayout firstLayout,secondlayout,thirdLayout;
    private ImageView firstImage,secondImage,thridImage;
    private TextView firsttitle,secondtitle,thirdtitle;
    private TextView firstprice,secondprice,thirdprice;
    private ImageView dismissiamge;
    private View view;
    private RelativeLayout backgroundlayout;
    /**
     * Forwarded unchanged to the payment screen as the "eid" extra.
     */
    private String eid;
    /**
     * Forwarded unchanged to the payment screen as the "uid" extra.
     */
    private String uid;
    /**
     * Stays null until the request succeeds; onClick treats null as "not loaded yet".
     */
    private CoffeTypeList coffetypelist;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public CoffeBlurDialog(Activity activity) {
        super(activity, R.style.Translucent_NoTitle);
        this.activity=activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view= getLayoutInflater().inflate(R.layout.activity_pre_pare_coffe,null);
        initView();
        initData();
        initListener();
        setContentView(view);
    }


    private void initView() {
        backgroundlayout=(RelativeLayout)view.findViewById(R.id.background_layout);
        firstLayout=(LinearLayout)view.findViewById(R.id.first_layout);
        secondlayout=(LinearLayout)view.findViewById(R.id.second_layout);
        thirdLayout=(LinearLayout)view.findViewById(R.id.third_layout);
        firstImage=(ImageView)view.findViewById(R.id.first_iamge);
        secondImage=(ImageView)view.findViewById(R.id.second_iamge);
        thridImage=(ImageView)view.findViewById(R.id.third_iamge);
        firsttitle=(TextView)view.findViewById(R.id.first_title);
        secondtitle=(TextView)view.findViewById(R.id.second_title);
        thirdtitle=(TextView)view.findViewById(R.id.third_title);
        firstprice=(TextView)view.findViewById(R.id.first_price);
        secondprice=(TextView)view.findViewById(R.id.second_price);
        thirdprice=(TextView)view.findViewById(R.id.third_price);
        dismissiamge=(ImageView)view.findViewById(R.id.prepare_back);
    }

    private void initData() {
        //加载图片资源
        HttpRequest.requestCoffeType(new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                // The reply's data list must hold at least three entries, because the slots read
                // indexes 0 to 2 directly.
                coffetypelist= JsonUtils.fromJsonToEntity(result,CoffeTypeList.class);
                Glide.with(activity).load(StringUtils.GetImageUrl(coffetypelist.getData().get(0).getImageUrl())).into(firstImage);
                Glide.with(activity).load(StringUtils.GetImageUrl(coffetypelist.getData().get(1).getImageUrl())).into(secondImage);
                Glide.with(activity).load(StringUtils.GetImageUrl(coffetypelist.getData().get(2).getImageUrl())).into(thridImage);

                firsttitle.setText(coffetypelist.getData().get(0).getTitle());
                // Each price is shown followed by a unit character and a trailing space; for
                // example, a price of 18 is shown as "18元 ".
                firstprice.setText(coffetypelist.getData().get(0).getPrice()+"元 ");

                secondtitle.setText(coffetypelist.getData().get(1).getTitle());
                secondprice.setText(coffetypelist.getData().get(1).getPrice()+"元 ");

                thirdtitle.setText(coffetypelist.getData().get(2).getTitle());
                thirdprice.setText(coffetypelist.getData().get(2).getPrice()+"元 ");

            }

            @Override
            public void onFail(String failResult) {

            }
        });



    }

    private void initListener() {

        firstLayout.setOnClickListener(this);
        secondlayout.setOnClickListener(this);
        thirdLayout.setOnClickListener(this);
        // The back icon gets its own listener, so closing never goes through onClick, which would
        // launch the payment screen.
        dismissiamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ignores slot taps until the list has loaded, so the intent is never built without a
        // coffee type.
        if (coffetypelist == null) {
            return;
        }
        Intent intent=new Intent(activity,PayCoffeActivity.class);
        intent.putExtra("eid",eid);
        intent.putExtra("uid",uid);
        // Fixed title text that the payment screen receives as the "title" extra.
        intent.putExtra("title","咖啡结算");

        // Each slot id maps to the entry at the same position. Only the three slot layouts use
        // this listener, so one case always matches and the intent always gets a CoffeType extra.
        switch (v.getId())
        {
            case R.id.first_layout:
                // The cast selects the Serializable overload of putExtra; the entry's class must
                // implement Serializable, or the cast throws.
                intent.putExtra("CoffeType",(Serializable) coffetypelist.getData().get(0));
                break;
            case R.id.second_layout:
                intent.putExtra("CoffeType",(Serializable) coffetypelist.getData().get(1));
                break;
            case R.id.third_layout:
                intent.putExtra("CoffeType",(Serializable) coffetypelist.getData().get(2));
                break;
        }
        // Started from the host activity, so request code 2 comes back to that activity's
        // onActivityResult when the payment screen returns.
        activity.startActivityForResult(intent,2);

        // Dismisses after launching, so the dialog does not remain behind the payment screen.
        dismiss();

    }
}
