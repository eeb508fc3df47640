/*
 * First step of the application flow: the user picks their current grade from a list, and that
 * choice starts a new ApplyForm sent to the next step. The grade options come from a server
 * response cached in shared preferences, or from an HTTP request that fills that cache when
 * nothing is stored. The chosen grade code also decides the next screen: the "grade_young" code
 * goes to the English level step and any other code goes to the school step.
 */
package com.obvira.control.activity.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.adapter.apply.AgeLevelAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.activities.Category;
import com.obvira.model.apply.ApplyForm;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

public class ApplyAgectivity extends AppCompatActivity {
    private ListView age_List;
    private Context context;
    private TextView next;
    private ImageView back;
    private RelativeLayout toplayout;
    /**
     * Created once the grade options are parsed, from cache or network; null until then, which the
     * next button checks.
     */
    private AgeLevelAdapter ageLeavelAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_agectivity);
        ActivityUtils.getInstance().addApplyActivity(this);
        context = this;
        initView();
        initData();
    }

    private void initData() {
        // The raw JSON of an earlier successful request is cached under "ActivitiesTAge"; only
        // when nothing is stored does the screen go to the network.
        String activitiesAge = SharePreferencesUtils.getSharedStringData(context, "ActivitiesTAge", "");
        if ("".equals(activitiesAge)) {
            String url = StringUtils.GetRequestUrl(HttpContants.AGELEVEL);
            HttpRequest.CommonURLGetRequest(url, new OnPushWithDataListener() {
                // On failure nothing is cached or shown, so the request is tried again the next
                // time this screen opens.
                @Override
                public void onFail(String failResult) {

                }

                @Override
                public void onSuccess(String result) {
                    // Caches the unparsed response before parsing it, so later openings of this
                    // screen skip the request.
                    SharePreferencesUtils.setSharedStringData(context, "ActivitiesTAge", result);
                    Category category = JsonUtils.fromJsonToEntity(result, Category.class);
                    ageLeavelAdapter = new AgeLevelAdapter(context, category.data);
                    age_List.setAdapter(ageLeavelAdapter);
                }
            });
        } else {
            Category category = JsonUtils.fromJsonToEntity(activitiesAge, Category.class);
            ageLeavelAdapter = new AgeLevelAdapter(context, category.data);
            age_List.setAdapter(ageLeavelAdapter);
        }
    }

    private void initView() {
        age_List = (ListView) findViewById(R.id.age_listView);
        next = (TextView) findViewById(R.id.apply_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the step until the options have loaded and one is chosen.
                if (ageLeavelAdapter == null || ageLeavelAdapter.getChooseItem() == null) {
                    ToastUtils.show(ApplyAgectivity.this, "亲，还有选项没有填选哦");
                } else {
                    TCAgent.onEvent(context, "目前所在年纪", "下一步");
                    Category.CategoryActivityData data = ageLeavelAdapter.getChooseItem();
                    // A fresh form is started here; later steps receive it as a Serializable extra
                    // under "ApplyForm".
                    ApplyForm applyForm = new ApplyForm();
                    applyForm.setGrade(data.code);
                    // The grade code is also stored on its own under "UserInfoAge" in shared
                    // preferences.
                    SharePreferencesUtils.setSharedStringData(context, "UserInfoAge", data.code);
                    if ("grade_young".equals(data.code)) {
                        Intent intent = new Intent(context, ApplyEnglishLevelActivity.class);
                        intent.putExtra("ApplyForm", applyForm);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ApplySchoolActivity.class);
                        intent.putExtra("ApplyForm", applyForm);
                        startActivity(intent);
                    }
                }
            }
        });

        back = (ImageView) findViewById(R.id.apply_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toplayout = (RelativeLayout) findViewById(R.id.toplayout);
        // This header sits in a LinearLayout, so the params are cast to that type. Height is width
        // × 16 / 25, e.g. 720 px gives 460 px.
        LinearLayout.LayoutParams LinearParams = (LinearLayout.LayoutParams) toplayout.getLayoutParams();
        LinearParams.width = ScreenUtils.getScreenWidth(this);
        LinearParams.height = LinearParams.width * 16 / 25;
        toplayout.setLayoutParams(LinearParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
