/*
 * Shows a splash advert with a five-second countdown, then opens MainActivity and closes itself.
 * While the countdown runs, it fetches the newest advert. It stores the server-reported Android
 * version in a global constant and loads the advert image with Glide. The countdown is a Runnable
 * rescheduled once a second on a Handler. Tapping the countdown label skips straight ahead, and
 * both paths end in jumpNextPage, which uses the Intent built at start.
 */
package com.obvira.control.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.obvira.R;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.ad.ADData;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.httpservice.HttpRequest;

/**
 * 广告页
 */
public class AdvertiseActivity extends Activity {

    private TextView tv_advertise;
    /**
     * Seconds left on the skip label. countdownRunnable lowers it each tick and leaves the screen
     * when it reaches 0.
     */
    private int countdownsize = 5;// 倒计时秒
    private Handler mHandler = new Handler();
    private Intent intent;
    private ImageView image_advertise;  // 广告的图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertise);
        initView();
        initData();//获取服务器的信息
        initIntent();
        mHandler.post(countdownRunnable);
    }

    /**
     * 初始化Intent
     */
    private void initIntent() {
        // Built once and reused by jumpNextPage, whether the countdown or the tap reaches it.
        intent = new Intent(this, MainActivity.class);
    }

    /**
     * 初始化View
     */
    private void initView() {
        tv_advertise = (TextView) findViewById(R.id.tv_advertise);
        image_advertise = (ImageView) findViewById(R.id.advertise_Image);
        tv_advertise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabling the label and removing the pending tick keep the countdown from
                // starting MainActivity a second time after this tap.
                v.setEnabled(false);
                mHandler.removeCallbacks(countdownRunnable);
                jumpNextPage();
            }
        });
    }

    /**
     * 初始化网络资源
     */
    private void initData() {
        String url = StringUtils.GetRequestUrl("/api/ADs/newest");
        HttpRequest.CommonURLGetRequest(url, new OnPushWithDataListener() {

            @Override
            public void onSuccess(String result) {

                ADData entity= JsonUtils.fromJsonToEntity(result, ADData.class);
                // The version is stored before the image step, so it is kept even when the image
                // load is skipped.
                String serviceVersion = entity.getData().getAndroidVersion();
                HttpContants.serviceVersion=serviceVersion;
                // The image loads only when this callback runs on the main thread. Otherwise the
                // advert stays blank.
                if (Util.isOnMainThread()) // 在主线程中加载图片
                {
                    Glide.with(getApplicationContext()).load(StringUtils.GetImageUrl(entity.getData().getImageUrl())).centerCrop().crossFade().into(image_advertise);
                }
            }

            @Override
            public void onFail(String failResult) {
                Toast.makeText(AdvertiseActivity.this, "网络出现问题", 1000).show();
            }
        });
    };

    private Runnable countdownRunnable = new Runnable() {

        @Override
        public void run() {
            // The first tick runs at once, and each tick shows the count and waits a second: 5s,
            // 4s, 3s, 2s, 1s. The next tick finds 0 and jumps, about five seconds after start.
            if (countdownsize == 0) {
                jumpNextPage();
            } else {
                tv_advertise.setText(countdownsize + "s");
                countdownsize--;
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 跳转下个页面
     */
    private void jumpNextPage() {
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so it cannot launch MainActivity after this activity is
        // destroyed.
        mHandler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

}
