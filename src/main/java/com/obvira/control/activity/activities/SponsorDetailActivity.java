/*
 * Shows a sponsor's profile page: an image pager, Chinese and English names, city, xinzhi and
 * description. It reads organizer_id from the intent and asks HttpService for the details. The
 * answer arrives as an ActivitiesSponsor event on the EventBus, which the activity is registered
 * with for its lifetime. The handler resets the tag-walk fields and lets getCity build the city
 * path and pick xinzhi from the tag list. It then fills in a placeholder wherever a value is
 * empty.
 */
package com.obvira.control.activity.activities;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.adapter.ImageViewpagerAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.model.activities.ActivitiesSponsor;
import com.obvira.model.common.Tags;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.widget.customview.ViewPagerInScollView;
import com.obvira.widget.httpservice.HttpService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * @Description:主办方的主页
 */
public class SponsorDetailActivity extends BaseFragmentActivity {

    private TextView tvtitle, tvname, tvcity, tvnatrue, tvbrief;
    private ViewPagerInScollView viewpager;
    private ImageViewpagerAdapter iamgeadapter;
    private LoadingDialog loadingDialog;
    /**
     * currenttageid starts at the root parent "-1". city and xinzhi are built up by getCity and
     * keep their values across its recursive calls; they are reset for each sponsor event.
     */
    String currenttageid = "-1", city = "", xinzhi = "";
    /**
     * Set once a top-level organizer tag has supplied xinzhi, so later tags cannot overwrite it.
     */
    boolean isFingxinzhi = false;
    String jianjie = "";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        setContentView(R.layout.activity_sponsor_detail);
        initview();
        initData();
    }

    private void initview() {
        tvbrief = (TextView) findViewById(R.id.brief_text);
        tvtitle = (TextView) findViewById(R.id.activitysponsor_title);
        tvname = (TextView) findViewById(R.id.activitysponsor_cnname);
        tvcity = (TextView) findViewById(R.id.activitysponsor_showCity);
        tvnatrue = (TextView) findViewById(R.id.activitysponsor_nature_text_show);
        viewpager = (ViewPagerInScollView) findViewById(R.id.activitysponpor_viewpager);
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)viewpager.getLayoutParams();
        int width= ScreenUtils.getScreenWidth(context);
        // The pager height is half the screen width, a 2:1 frame; e.g. a 1080-pixel-wide screen
        // gives a height of 540.
        layoutparams.height=width/2;
        viewpager.setLayoutParams(layoutparams);
        iamgeadapter = new ImageViewpagerAdapter(context);
        viewpager.setAdapter(iamgeadapter);
    }

    private void initData() {
        String organizerid=fromIntent2String("organizer_id");
       // An empty id means no request is made; a toast reports the error instead.
       if (!organizerid.equals("")){
           HttpService.requestSponporDetails(organizerid);
       }else{
           Toast.makeText(context,"数据出现错误",Toast.LENGTH_SHORT).show();
       }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ActivitiesSponsor activitiessponsor) {
        loadingDialog.dismiss();
        ActivitiesSponsor.SponporData sponporData = activitiessponsor.data;
        ArrayList<String> imageurls = sponporData.imageUrls;
        iamgeadapter.setImageUrls(imageurls);
        String cnname = sponporData.cnName;
        String enname = sponporData.enName;
        ArrayList<Tags> taglist = sponporData.tags;
        // The walk state is reset before each getCity call so a repeated event starts again from
        // the root instead of appending to the last result.
        currenttageid = "-1";
        city = "";
        xinzhi = "";
        isFingxinzhi = false;
        getCity(taglist);
        String desc = sponporData.desc;
        tvtitle.setText(cnname);
        tvname.setText(enname);
        // Empty values for xinzhi, city and the description are each swapped for the same
        // placeholder text before display.
        if ("".equals(xinzhi)){
            xinzhi = "暂无";
        }
        if ("".equals(city)){
            city = "暂无";
        }
        if ("".equals(sponporData.desc)){
            jianjie = "暂无";
        }else{
            jianjie = sponporData.desc;
        }
        tvcity.setText(city);
        tvnatrue.setText(xinzhi);
        tvbrief.setText(jianjie);
    }

    /**
     * 将标签中的城市循环取出做封装
     */
    private void getCity(ArrayList<Tags> taglist) {
        // Each call finds the address tag whose parent is currenttageid, appends its name to city,
        // moves currenttageid to that tag and recurses, so names join from root to leaf; e.g. tags
        // China (parent -1) and Shanghai (parent China's id) give "ChinaShanghai". The break ends
        // the caller's loop once its child is handled.
        for (int i = 0; i < taglist.size(); i++) {
            Tags tag = taglist.get(i);
            if (tag.getParent().equals(currenttageid) && tag.getType().equals("address")) {
                city += tag.getCnName();
                currenttageid = tag.getTag_id();
                getCity(taglist);
                break;
            } else {
                // The deepest call finds no matching child and so scans every tag, which means an
                // organizer tag anywhere in the list is still found.
                if (!isFingxinzhi) {
                    if (tag.getParent().equals("-1") && tag.getType().equals("organizer")) {
                        xinzhi = tag.getCnName();
                        isFingxinzhi = true;
                    }
                }
            }
        }
    }
}
