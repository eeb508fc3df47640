/*
 * Shows an application-report suggestion screen: score range, rank, program count and program
 * domain come from a SchoolLevel passed in the Intent, and per-grade advice blocks are arranged by
 * the user's stored grade. onCreate inflates the layout, then initView binds every widget,
 * initData fills the texts and hides whole grade blocks, and initListener wires the clicks. The
 * four grade header texts toggle their collapsible bodies through the shared onClick, keeping each
 * expanded state in the header view's tag. The other click areas each open a course list, the
 * reading group, more activities or a fixed web page.
 */
package com.obvira.control.activity.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvira.R;
import com.obvira.control.activity.activities.MoreActivitiesActivity;
import com.obvira.control.activity.channel.ReadGroupActivity;
import com.obvira.control.activity.common.WebViewActivity;
import com.obvira.control.activity.teach.MoreSubjectActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.model.apply.SchoolLevel;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;

public class ApplyReportSuggestActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView image_back;
    private TextView sat_title,sat_text,rank_text,number_text,type_text;
    /**
     * Filled from the "SchoolLevel" Intent extra in initData; when it is null every value text
     * shows the placeholder instead.
     */
    private SchoolLevel schoolLevel;
    //收起展开的布局
    private LinearLayout layout1,layout2,layout3,layout4;
    private Context context;
    /**
     * Grade header texts that act as expand/collapse toggles; each one's tag holds a Boolean
     * expanded flag that onClick reads and flips.
     */
    private TextView ninetext,tentext,elevenText,twelvetext;
    /**
     * Collapsible bodies under the headers, shown or hidden by onClick; they are separate from
     * layout1..layout4, which initData hides as whole grade blocks.
     */
    private LinearLayout nineLayout,tenLayout,elevenLayout,twelveLayout;
    //各年级的点击事件区域
    private RelativeLayout nine_english_layout,nine_readgroup_layout;
    /**
     * The ten tenth-grade and eleventh-grade areas are only bound in initView and given listeners
     * in initListener; none of them goes through this activity's onClick.
     */
    private RelativeLayout ten_clicklayout1,ten_clicklayout2,ten_clicklayout3,ten_clicklayout4,ten_clicklayout5,ten_clicklayout6;
    private RelativeLayout eleven_cliclLayout1,eleven_cliclLayout2,eleven_cliclLayout3,eleven_cliclLayout4,eleven_cliclLayout5;

    /**
     * The three init calls must keep this order: initData and initListener use the fields that
     * initView fills, and any field left null would throw on its first use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        // The content view must be set before initView, because findViewById searches this layout.
        setContentView(R.layout.activity_apply_report_suggest);
        initView();
        initData();
        initListener();

    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        // The back button and the four headers share this activity's onClick, which tells them
        // apart by view id; each other area gets its own anonymous listener.
        image_back.setOnClickListener(this);
        ninetext.setOnClickListener(this);
        tentext.setOnClickListener(this);
        elevenText.setOnClickListener(this);
        twelvetext.setOnClickListener(this);
        //9年级英语成绩点击每个学期
        nine_english_layout.setOnClickListener(new View.OnClickListener() {
            // Opens the full course list. The extra "url" is built by StringUtils.GetRequestUrl
            // from HttpContants.MORESUBJECT with "&" appended, and "title" sets the screen title.
            @Override
            public void onClick(View v) {
                //启动更多课程界面
                Intent intent=new Intent(context,MoreSubjectActivity.class);
                intent.putExtra("title","全部课程");
                String url= StringUtils.GetRequestUrl(HttpContants.MORESUBJECT+"&");
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
        //9年级悦读小组
        nine_readgroup_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动悦读小组界面
                Intent intent = new Intent(context,ReadGroupActivity.class);
                // ReadGroupActivity receives only a title extra, with no url.
                intent.putExtra("title","悦读小组");
                startActivity(intent);
            }
        });
        //10年级点击事件区域
        ten_clicklayout1.setOnClickListener(new View.OnClickListener() {
            // Areas 1, 2, 3 and 6 here and the first eleventh-grade area all build the same Intent
            // as the ninth-grade English area, so they land on the same course list.
            @Override
            public void onClick(View v) {
                //跳转到课程界面,点击内容在全部课程界面
                //启动更多课程界面
                Intent intent=new Intent(context,MoreSubjectActivity.class);
                intent.putExtra("title","全部课程");
                String url= StringUtils.GetRequestUrl(HttpContants.MORESUBJECT+"&");
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });

        ten_clicklayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到课程界面,点击内容在全部课程界面
                //启动更多课程界面
                Intent intent=new Intent(context,MoreSubjectActivity.class);
                intent.putExtra("title","全部课程");
                String url= StringUtils.GetRequestUrl(HttpContants.MORESUBJECT+"&");
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });

        ten_clicklayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到课程界面,点击内容在全部课程界面
                //启动更多课程界面
                Intent intent=new Intent(context,MoreSubjectActivity.class);
                intent.putExtra("title","全部课程");
                String url= StringUtils.GetRequestUrl(HttpContants.MORESUBJECT+"&");
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });

        ten_clicklayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开网页
                Intent intent=new Intent(context, WebViewActivity.class);
                // Passes a fixed address under the key "CommonURL" and starts through the stored
                // context, which is this activity itself.
                intent.putExtra("CommonURL","http://portal.example");
                context.startActivity(intent);
            }
        });
        ten_clicklayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到更多活动
                Intent intent=new Intent(context,MoreActivitiesActivity.class);
                // Passes the integer type 1 together with a title for the more-activities screen.
                intent.putExtra("type",1);
                intent.putExtra("title","活动更多");
                startActivity(intent);
            }
        });
        ten_clicklayout6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动更多课程界面
                Intent intent=new Intent(context,MoreSubjectActivity.class);
                intent.putExtra("title","全部课程");
                String url= StringUtils.GetRequestUrl(HttpContants.MORESUBJECT+"&");
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });
        //11年级布局点击事件
        eleven_cliclLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到课程界面,点击内容在全部课程界面
                //启动更多课程界面
                Intent intent=new Intent(context,MoreSubjectActivity.class);
                intent.putExtra("title","全部课程");
                String url= StringUtils.GetRequestUrl(HttpContants.MORESUBJECT+"&");
                intent.putExtra("url",url);
                startActivity(intent);
            }
        });

        eleven_cliclLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开网页
                Intent intent=new Intent(context, WebViewActivity.class);
                // Eleventh-grade areas 2 to 5 all open the same fixed web page as the fourth
                // tenth-grade area.
                intent.putExtra("CommonURL","http://portal.example");
                context.startActivity(intent);
            }
        });

        eleven_cliclLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开网页
                Intent intent=new Intent(context, WebViewActivity.class);
                intent.putExtra("CommonURL","http://portal.example");
                context.startActivity(intent);
            }
        });

        eleven_cliclLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开网页
                Intent intent=new Intent(context, WebViewActivity.class);
                intent.putExtra("CommonURL","http://portal.example");
                context.startActivity(intent);
            }
        });

        eleven_cliclLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开网页
                Intent intent=new Intent(context, WebViewActivity.class);
                intent.putExtra("CommonURL","http://portal.example");
                context.startActivity(intent);
            }
        });
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // Runs after setContentView; every later method assumes these lookups found their views.
        sat_title= (TextView) findViewById(R.id.sat_title);
        sat_text= (TextView) findViewById(R.id.sat_text);
        rank_text= (TextView) findViewById(R.id.rank_text);
        number_text= (TextView) findViewById(R.id.number_text);
        type_text= (TextView) findViewById(R.id.type_text);
        image_back= (ImageView) findViewById(R.id.imageView_back);
        ninetext= (TextView) findViewById(R.id.nine_text);
        tentext= (TextView) findViewById(R.id.ten_text);
        elevenText= (TextView) findViewById(R.id.eleven_text);
        twelvetext= (TextView) findViewById(R.id.twelve_text);
        // Seeding each header's tag with false is required: onClick unboxes the tag to boolean, so
        // a missing tag would fail there. With false, the first tap shows the body and sets the
        // collapse label.
        ninetext.setTag(false);
        tentext.setTag(false);
        elevenText.setTag(false);
        twelvetext.setTag(false);

        nineLayout= (LinearLayout) findViewById(R.id.nine_layout);
        tenLayout= (LinearLayout) findViewById(R.id.ten_layout);
        elevenLayout= (LinearLayout) findViewById(R.id.eleven_layout);
        twelveLayout= (LinearLayout) findViewById(R.id.twelve_layout);

        // layout1..layout4 are the whole ninth- to twelfth-grade blocks (ids layout9..layout12),
        // which initData hides by grade.
        layout1= (LinearLayout) findViewById(R.id.layout9);
        layout2= (LinearLayout) findViewById(R.id.layout10);
        layout3= (LinearLayout) findViewById(R.id.layout11);
        layout4= (LinearLayout) findViewById(R.id.layout12);

        //以下对应的是各年级的点击布局
        //英语成绩每个学期
        nine_english_layout= (RelativeLayout) findViewById(R.id.nine_english_layout);
        //参与悦读小组
        nine_readgroup_layout= (RelativeLayout) findViewById(R.id.nine_readgroup_layout);
        //10年级对应的六个点击事件
        ten_clicklayout1= (RelativeLayout) findViewById(R.id.ten_clicklayout1);
        ten_clicklayout2= (RelativeLayout) findViewById(R.id.ten_clicklayout2);
        ten_clicklayout3= (RelativeLayout) findViewById(R.id.ten_clicklayout3);
        ten_clicklayout4= (RelativeLayout) findViewById(R.id.ten_clicklayout4);
        ten_clicklayout5= (RelativeLayout) findViewById(R.id.ten_clicklayout5);
        ten_clicklayout6= (RelativeLayout) findViewById(R.id.ten_clicklayout6);
        //11年级的学习模块点击
        eleven_cliclLayout1=(RelativeLayout) findViewById(R.id.eleven_clicklayout1);
        eleven_cliclLayout2= (RelativeLayout) findViewById(R.id.eleven_clicklayout2);
        eleven_cliclLayout3= (RelativeLayout) findViewById(R.id.eleven_clicklayout3);
        eleven_cliclLayout4= (RelativeLayout) findViewById(R.id.eleven_clicklayout4);
        eleven_cliclLayout5= (RelativeLayout) findViewById(R.id.eleven_clicklayout5);
    }

    /**
     * 对数据进行展现
     */
    private void initData() {
        // Fills the value texts, falling back to placeholders when the extra is missing, and then
        // hides grade blocks by the stored grade.
        schoolLevel= (SchoolLevel) getIntent().getSerializableExtra("SchoolLevel");
        if (schoolLevel!=null){
            // Picks the first range whose maximum is non-zero, checked in order new SAT, old SAT,
            // ACT. Example: new SAT 0-0, old SAT 1400-1500 gives the SAT title and the text
            // 1400-1500 plus the score suffix; if all three maxima are 0, the SAT title is kept
            // with the placeholder.
            if (schoolLevel.getNewSatMax()!=0){
                sat_title.setText("SAT成绩：");
                sat_text.setText(schoolLevel.getNewSatMin()+"-"+schoolLevel.getNewSatMax()+"分");
            }else if (schoolLevel.getSatMax()!=0){
                sat_title.setText("SAT成绩：");
                sat_text.setText(schoolLevel.getSatMin()+"-"+schoolLevel.getSatMax()+"分");
            }else if (schoolLevel.getActMax()!=0){
                sat_title.setText("ACT成绩：");
                sat_text.setText(schoolLevel.getActMin()+"-"+schoolLevel.getActMax()+"分");
            }else {
                sat_title.setText("SAT成绩：");
                sat_text.setText("暂无");
            }
            // The rank shows the Chinese name of the reference record, or the placeholder when
            // there is none.
            if (schoolLevel.getRefRecord()!=null){
                rank_text.setText(schoolLevel.getRefRecord().getCnName());
            }else {
                rank_text.setText("暂无");
            }
            // Appends an "or more" suffix to the count, so 3 is shown as 3 followed by that
            // suffix.
            number_text.setText(schoolLevel.getNeedProgramNum()+"个或以上");
            type_text.setText(schoolLevel.getNeedProgramDomain());
        }else {
            // Only the four value texts are reset here; sat_title keeps whatever the layout gave
            // it.
            NetewrokError();
        }
        //得到用户的年级，年级不同显示不同的界面
        String userage = SharePreferencesUtils.getSharedStringData(this, "UserInfoAge");
        // Each higher grade hides every earlier grade block. For example, "grade11" hides layout1
        // and layout2, leaving the eleventh- and twelfth-grade blocks. "grade9" and any unlisted
        // value hide nothing.
        switch (userage){
            case "grade9":
                break;
            case "grade10":
                //对应的年级应该是10的话，这儿应该隐藏layout1
                layout1.setVisibility(View.GONE);
                break;
            case "grade11":
                //对应的年级应该是11的话，这儿应该隐藏layout1,layout2
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                break;
            case "grade12":
                //对应的年级应该是12的话，这儿应该隐藏layout1,layout2,layout3
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout3.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 没有数据的时候，全部显示暂无
     */
    private void NetewrokError() {
        // Used when no SchoolLevel arrived; every value text shows the same placeholder.
        sat_text.setText("暂无");
        rank_text.setText("暂无");
        number_text.setText("暂无");
        type_text.setText("暂无");
    }

    @Override
    public void onClick(View v) {
        // Handles only the back button and the four grade headers; other ids fall through the
        // switch without effect.
        switch (v.getId()){
            case R.id.imageView_back:
                finish();
                break;
            case R.id.nine_text:
                //展开布局
                boolean expand1= (boolean) ninetext.getTag();
                if (expand1){
                    nineLayout.setVisibility(View.GONE);
                    ninetext.setText("展开");
                }else {
                    nineLayout.setVisibility(View.VISIBLE);
                    ninetext.setText("收起");
                }
                // The tag is flipped after the visibility change, so the tag keeps matching the
                // body's visibility on the next tap.
                ninetext.setTag(!expand1);
                break;
            case R.id.ten_text:
                //展开布局
                boolean expand2= (boolean) tentext.getTag();
                if (expand2){
                    tenLayout.setVisibility(View.GONE);
                    tentext.setText("展开");
                }else {
                    tenLayout.setVisibility(View.VISIBLE);
                    tentext.setText("收起");
                }
                tentext.setTag(!expand2);
                break;
            case R.id.eleven_text:
                //展开布局
                boolean expand3= (boolean) elevenText.getTag();
                if (expand3){
                    elevenLayout.setVisibility(View.GONE);
                    elevenText.setText("展开");
                }else {
                    elevenLayout.setVisibility(View.VISIBLE);
                    elevenText.setText("收起");
                }
                elevenText.setTag(!expand3);
                break;
            case R.id.twelve_text:
                //展开布局
                boolean expand4= (boolean) twelvetext.getTag();
                if (expand4){
                    twelveLayout.setVisibility(View.GONE);
                    twelvetext.setText("展开");
                }else {
                    twelveLayout.setVisibility(View.VISIBLE);
                    twelvetext.setText("收起");
                }
                twelvetext.setTag(!expand4);
                break;
        }

    }
}
