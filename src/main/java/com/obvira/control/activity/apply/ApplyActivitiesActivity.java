/*
 * Lets the user record which activity types they have joined and how many, adds that to the
 * ApplyForm received from the previous screen, and forwards the form to ApplyScoreActivity.
 * onCreate wires the views first and only then calls initData. initData reads the incoming form
 * and loads the type list over HTTP. The grid adapter exists only after that request succeeds, and
 * the next button will not proceed until it exists and at least one type is chosen.
 */
package com.obvira.control.activity.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.adapter.apply.keyWordsAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.activities.Category;
import com.obvira.model.apply.ApplyForm;
import com.obvira.model.login.ProgramInfo;
import com.obvira.tool.utils.ActivityUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.httpservice.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

public class ApplyActivitiesActivity extends AppCompatActivity {
    private Context context;
    private TextView show_progess, next;
    private SeekBar seekbar;
    private ImageView reduce, plus, back;
    private GridView activitiestype;
    /**
     * Stays null until the type list request succeeds; the next button checks it before using it.
     */
    private keyWordsAdapter adapter;
    private RelativeLayout toplayout;
    /**
     * Form carried in from the previous step under the "ApplyForm" extra; set in initData, then
     * filled and passed on by the next button.
     */
    private ApplyForm applyForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_activities);
        ActivityUtils.getInstance().addApplyActivity(this);
        context = this;
        initView();

        initData();
    }

    private void initView() {
        activitiestype = (GridView) findViewById(R.id.gridview_activitiestype);
        seekbar = (SeekBar) findViewById(R.id.activities_seekbar);
        reduce = (ImageView) findViewById(R.id.activities_reduce);
        plus = (ImageView) findViewById(R.id.activities_plus);
        show_progess = (TextView) findViewById(R.id.show_progress);
        next = (TextView) findViewById(R.id.apply_next);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 11 is shown as "10+". The plus and minus buttons below keep the value
                // within 0 to 10, so only a drag can reach this label.
                if (progress == 11) {
                    show_progess.setText("10+");
                } else {
                    show_progess.setText(progress + "");
                }
            }
        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progess = seekbar.getProgress();
                // Lower bound: at 0 the tap does nothing; otherwise setProgress fires
                // onProgressChanged, which refreshes the count label.
                if (progess == 0) {
                    return;
                } else {
                    progess = progess - 1;
                    seekbar.setProgress(progess);
                }
            }
        });
        plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progess = seekbar.getProgress();
                // Upper bound for the button is 10, e.g. 9 becomes 10 and a further tap is
                // ignored.
                if (progess == 10) {
                    return;
                } else {
                    progess = progess + 1;
                    seekbar.setProgress(progess);
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when the type list has loaded and at least one type is selected;
                // otherwise a toast asks the user to finish the form.
                if (adapter != null && adapter.getChooseItem().size() > 0) {
                    ProgramInfo programInfo = new ProgramInfo();
                    programInfo.setJoindNums(seekbar.getProgress());
                    programInfo.setJoindProgram(adapter.getChooseItem());
                    // The chosen count and types are stored on the form, which is then passed on
                    // as a Serializable extra under the same "ApplyForm" key this screen read it
                    // from.
                    applyForm.setProgramInfo(programInfo);
                    // Logs an analytics event through TCAgent before navigating.
                    TCAgent.onEvent(context, "参与过的活动类型和数量", "下一步");
                    Intent intent = new Intent(context, ApplyScoreActivity.class);
                    intent.putExtra("ApplyForm", applyForm);
                    startActivity(intent);
                } else {
                    ToastUtils.show(context, "亲，还有选项没有填选哦");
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
        // The header's parent must give it RelativeLayout params or this cast fails. Height is
        // width times 16/25 in integer math, e.g. 1080 px wide gives 17280 / 25 = 691 px.
        RelativeLayout.LayoutParams LinearParams = (RelativeLayout.LayoutParams) toplayout.getLayoutParams();
        LinearParams.width = ScreenUtils.getScreenWidth(this);
        LinearParams.height = LinearParams.width * 16 / 25;
        toplayout.setLayoutParams(LinearParams);
    }

    private void initData() {
        // Read before the request starts, so the form is in place by the time the user can press
        // next.
        applyForm = (ApplyForm) getIntent().getSerializableExtra("ApplyForm");
        String url = StringUtils.GetRequestUrl(HttpContants.ACTIVITIESTYPE);
        HttpRequest.CommonURLGetRequest(url, new OnPushWithDataListener() {
            // Failure is ignored: the grid stays empty and the adapter stays null, so next keeps
            // showing the toast.
            @Override
            public void onFail(String failResult) {
            }

            @Override
            public void onSuccess(String result) {
                // The response is parsed into a Category whose data list backs the selectable
                // grid.
                Category category = JsonUtils.fromJsonToEntity(result, Category.class);
                adapter = new keyWordsAdapter(context, category.data);
                activitiestype.setAdapter(adapter);
            }
        });
    }
}
