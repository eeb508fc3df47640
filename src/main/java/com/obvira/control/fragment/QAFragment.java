/*
 * Shows a question-and-answer screen with two modes that the two title tabs switch between.
 * Question mode shows a card with the user's newest question, a search bar and four category
 * entries. AMA mode shows a share button and a list of AMA entries. The `qestionModel` flag
 * records the current mode, so `initQuestionData` and `initAMAData` only act when the mode
 * actually changes. AMA data is requested through `HttpService` and comes back as an EventBus
 * event. For that reason the fragment registers with EventBus when its view is created and
 * unregisters when the view is destroyed. A scroll listener keeps the tab bar from rising above
 * the bottom of the header image.
 */
package com.obvira.control.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.activity.ama.AMAUserInfoDetailActivity;
import com.obvira.control.activity.answer.AnswerDetailActivity;
import com.obvira.control.activity.answer.MineQuestionActivity;
import com.obvira.control.activity.answer.QuestionTypeListActivity;
import com.obvira.control.activity.answer.SearchQuestionActivity;
import com.obvira.control.activity.share.PrepareShareActivity;
import com.obvira.control.adapter.YouAskAdapter;
import com.obvira.control.base.BaseCubeAdapter;
import com.obvira.control.base.BaseFragment;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.fragment.common.ListViewCubeFragment;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.ama.AMAInfo;
import com.obvira.model.answer.AnswerUpdateBean;
import com.obvira.model.share.ShareConfigureEntity;
import com.obvira.tool.faces.FaceUtil;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.cube.QuestionListDataModel;
import com.obvira.widget.customview.SuspensionScrollView;
import com.obvira.widget.eventbus.QuestionParams;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.httpservice.HttpService;

import de.greenrobot.event.EventBus;

public class QAFragment extends BaseFragment implements View.OnClickListener, SuspensionScrollView.OnScrollListener {


    /**
     * Created only the first time AMA mode is entered while `amaInfo` is still null. It is
     * dismissed when the AMAInfo event arrives or when the view is destroyed.
     */
    private LoadingDialog LoadingDialog;
    private ShareConfigureEntity shareConfigEntity;
    /**
     * True while question mode is shown. It starts false so that the `initQuestionData` call in
     * `onCreateViewLazy` gets past its guard and question mode is the first mode displayed.
     */
    private boolean qestionModel = false;
    private TextView questionTitle, amaTitle;
    private ImageButton shareButton;
    private LinearLayout qa_questionlayout;
    private ListView youaskListview;
    private ImageView iv_pic;
    private Context context;
    private YouAskAdapter adapter;
    /**
     * Holds the last AMA result. Once it is non-null, later switches to AMA mode reuse the list
     * already in the adapter and send no new request.
     */
    private AMAInfo amaInfo;
    private SuspensionScrollView scrollView;
    private LinearLayout tablayout, newest_questionLayout, apply_layout, acitvity_layout, examination_layout, plan_layout, myQuestion_layout;
    private LinearLayout searchlayout;
    private TextView show_mequestion;
    private TextView show_replymesize, see_mineQuestionlist;
    /**
     * Height in pixels of the header image, set in `initView`. `onScroll` never places the tab
     * bar's top above this value.
     */
    private int picBottom;
    /**
     * Creator uid and eid of the newest question. They stay null until a newest-question request
     * succeeds with data, and they are passed as extras when the card is tapped.
     */
    private String eid, uid;//最新问答

    public static final int EditQeuestionCode = 12345;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Registration comes before any request, because both AMA results and refresh signals
        // arrive as EventBus events.
        EventBus.getDefault().register(this);
        setContentView(R.layout.answerfragment);
        context = getActivity();
        // `initView` must run first, because every later step reads views it looks up or fields it
        // sets, such as `picBottom` and `adapter`.
        initView();
        initShareData();
        initQuestionData();
        initListener();
    }

    /**
     * 初始化分享的参数配置
     */
    private void initShareData() {
        // Share settings are fixed here and not taken from loaded data. The share button in AMA
        // mode sends this object on.
        shareConfigEntity = new ShareConfigureEntity();
        shareConfigEntity.setDefaultImageId(R.drawable.share_ama_bonday);
        shareConfigEntity.setText("棒呆随心问");
        shareConfigEntity.setTitle("棒呆随心问");
        shareConfigEntity.setTargetUrl(StringUtils.GetShareUrl("amalist.html", ""));
    }

    private void initView() {
        shareButton = (ImageButton) findViewById(R.id.ama_share);
        questionTitle = (TextView) findViewById(R.id.question_title);
        amaTitle = (TextView) findViewById(R.id.ama_tiltle);
        qa_questionlayout = (LinearLayout) findViewById(R.id.qa_questionlayout);
        scrollView = (SuspensionScrollView) findViewById(R.id.scrollview);
        iv_pic = (ImageView) findViewById(R.id.answer_qbackground);
        tablayout = (LinearLayout) findViewById(R.id.ll_tab);

        scrollView.setOnScrollListener(this);
        // The header image takes the full screen width and a height of width*24/75. For example, a
        // width of 1080 gives 25920/75 = 345 after integer division drops the fraction.
        LinearLayout.LayoutParams ivLP = (LinearLayout.LayoutParams) iv_pic.getLayoutParams();
        ivLP.width = ScreenUtils.getScreenWidth(context);
        ivLP.height = picBottom = ivLP.width*24/75;
        iv_pic.setLayoutParams(ivLP);

        newest_questionLayout = (LinearLayout) findViewById(R.id.newestqueston_Layout);
        see_mineQuestionlist = (TextView) findViewById(R.id.see_mineQuestionList);
        // `tablayout.layout()` in `onScroll` moves the bar by hand, and the next layout pass puts
        // it back where the layout file places it. Calling `onScroll` after every layout pass with
        // the current scroll position applies the offset again.
        qa_questionlayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onScroll(scrollView.getScrollY());
            }
        });

        myQuestion_layout = (LinearLayout) findViewById(R.id.myQuestion_layout);
        searchlayout = (LinearLayout) findViewById(R.id.search_Layout);
        show_mequestion = (TextView) findViewById(R.id.show_me_question);
        show_replymesize = (TextView) findViewById(R.id.reply_size);

        apply_layout = (LinearLayout) findViewById(R.id.apply_layout);
        acitvity_layout = (LinearLayout) findViewById(R.id.acitvity_layout);
        examination_layout = (LinearLayout) findViewById(R.id.examination_layout);
        plan_layout = (LinearLayout) findViewById(R.id.plan_layout);

        youaskListview = (ListView) findViewById(R.id.youask_listview);
        // The adapter starts empty. `onEventMainThread(AMAInfo)` fills it when AMA data arrives.
        adapter = new YouAskAdapter(mActivity);
        youaskListview.setAdapter(adapter);

        youaskListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each list item is an `AMAData`. Only its eid is passed on to the detail screen.
                AMAInfo.AMAData data = (AMAInfo.AMAData) adapter.getItem(position);
                Intent intent = new Intent(mActivity, AMAUserInfoDetailActivity.class);
                intent.putExtra("eid", data.eid);
                intent.putExtra("title", "随心问");
                mActivity.startActivity(intent);
            }
        });
    }

    /**
     * 初始化答疑数据
     */
    public void initQuestionData() {
        // Repeated taps on the question tab do nothing while question mode is showing. Each switch
        // back from AMA mode requests the newest question again.
        if (!qestionModel) {
            qestionModel = true;
            requestNewestQuestionData();
            qa_questionlayout.setVisibility(View.VISIBLE);
            shareButton.setVisibility(View.GONE);
            youaskListview.setVisibility(View.GONE);
            questionTitle.setBackgroundResource(R.drawable.shape_qa_question_focus);
            questionTitle.setTextColor(Color.parseColor("#FFFFFF"));
            amaTitle.setBackgroundResource(R.drawable.shape_qa_ama_unfocus);
            amaTitle.setTextColor(Color.parseColor("#FF510c"));
        }
    }

    /**
     * 请求我的最新问答数据
     */
    private void requestNewestQuestionData() {
        // When `HttpContants.uids` is empty, no request is made and the newest-question card is
        // hidden.
        if ("".equals(HttpContants.uids)) {
            myQuestion_layout.setVisibility(View.GONE);
        } else {
            // The request URL is the newest-question endpoint with the uid string appended
            // directly to it.
            String newestquestionUrl = StringUtils.GetRequestUrl(HttpContants
                    .MYNEWESTQUESTION + HttpContants.uids);
            HttpRequest.CommonURLGetRequest(newestquestionUrl, new OnPushWithDataListener() {
                        @Override
                        public void onSuccess(String result) {
                            AnswerUpdateBean amachatdetail = JsonUtils.fromJsonToEntity(result, AnswerUpdateBean.class);
                            // Null data leaves the card as it was. An empty list hides the card.
                            // Otherwise only the first element fills in the card.
                            if (amachatdetail.getData() != null) {
                                if (amachatdetail.getData().size() > 0) {
                                    myQuestion_layout.setVisibility(View.VISIBLE);
                                    // The title goes through `FaceUtil.replaceFace` before it is
                                    // shown, instead of being displayed as raw text.
                                    show_mequestion.setText(FaceUtil.replaceFace(context,amachatdetail.getData().get(0).getTitle(),true));
                                    if (TextUtils.isEmpty(amachatdetail.getData().get(0).getBadges().getComment_count() + "")) {
                                        show_replymesize.setText("0条回复");
                                    } else {
                                        show_replymesize.setText(amachatdetail.getData().get(0).getBadges().getComment_count() + " " + "条回复  ");
                                    }
                                    // Stored for the click listener on `newest_questionLayout`,
                                    // which sends these values as extras.
                                    uid = amachatdetail.getData().get(0).getCreator().getUid();
                                    eid = amachatdetail.getData().get(0).getEid();
                                } else {
                                    myQuestion_layout.setVisibility(View.GONE);
                                }
                            }
                        }

                        // A failed request changes nothing, so the card keeps its previous
                        // visibility and text.
                        @Override
                        public void onFail(String failResult) {
                        }
                    }
            );
        }
    }

    /**
     * 初始化AMA数据
     */
    public void initAMAData() {
        // Acts only when leaving question mode, so repeated taps on the AMA tab do nothing.
        if (qestionModel) {
            qestionModel = false;
            // The data is requested only while nothing is cached. The result is delivered later to
            // `onEventMainThread(AMAInfo)`, which dismisses this dialog.
            if (amaInfo == null) {
                //显示加载框

                LoadingDialog = new LoadingDialog(getActivity());
                LoadingDialog.show();
                //初始化获取AMA数据
                HttpService.requestAmAUserInfo();
            }
            qa_questionlayout.setVisibility(View.GONE);
            shareButton.setVisibility(View.VISIBLE);
            youaskListview.setVisibility(View.VISIBLE);
            questionTitle.setBackgroundResource(R.drawable.shape_qa_question_unfocus);
            questionTitle.setTextColor(Color.parseColor("#FF510c"));
            amaTitle.setBackgroundResource(R.drawable.shape_qa_ama_focus);
            amaTitle.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void initListener() {
        shareButton.setOnClickListener(this);
        questionTitle.setOnClickListener(this);
        amaTitle.setOnClickListener(this);
        //点击搜索框
        searchlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchQuestionActivity.class);
                context.startActivity(intent);
            }
        });
        /**
         * 点击最新问答跳转到详情界面
         */
        newest_questionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the uid and eid from the last successful newest-question request, together
                // with a `Refresh` flag of 1.
                Intent intent = new Intent(context, AnswerDetailActivity.class);
                intent.putExtra("uid", uid);
                intent.putExtra("title", "问答详情");
                intent.putExtra("eid", eid);
                intent.putExtra("Refresh",1);
                context.startActivity(intent);
            }
        });
        /**
         * 跳转到我的问题列表
         */
        see_mineQuestionlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MineQuestionActivity.class);
                intent.putExtra("title", "我的提问");
                startActivity(intent);
            }
        });
        /**
         * 点击申请提问
         */
        apply_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionTypeListActivity.class);
                String url = StringUtils.GetRequestUrl(HttpContants.ANSWERAPPLY);
                intent.putExtra("title", "申请提问");
                        intent.putExtra("QuestionType","post_category_applying");

                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });
        /**
         * 点击活动锦囊
         */
        acitvity_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionTypeListActivity.class);
                String url = StringUtils.GetRequestUrl(HttpContants.ANSWERACTIVITY);
                intent.putExtra("title", "活动锦囊");
                intent.putExtra("url", url);
                intent.putExtra("QuestionType","post_category_program");
                context.startActivity(intent);
            }
        });
        /**
         * 考试科普
         */
        examination_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionTypeListActivity.class);
                String url = StringUtils.GetRequestUrl(HttpContants.ANSWEREXAM);
                intent.putExtra("title", "考试科普");
                intent.putExtra("url", url);
                intent.putExtra("QuestionType","post_category_examination");
                context.startActivity(intent);
            }
        });
        /**
         * 规划答疑
         */
        plan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionTypeListActivity.class);
                String url = StringUtils.GetRequestUrl(HttpContants.ANSWERAPLAN);
                intent.putExtra("title", "规划答疑");
                intent.putExtra("url", url);
                intent.putExtra("QuestionType","post_category_planning");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        EventBus.getDefault().unregister(this);
        // A dialog exists only if AMA mode was entered before any data was cached. It is dismissed
        // here in case the view goes away before the data arrives.
        if (LoadingDialog != null) {
            LoadingDialog.dismiss();
        }
    }

    private void addListViewFragment(BaseCubeAdapter adapter, String requestUrl) {
        ListViewCubeFragment listViewCubeFragment = new ListViewCubeFragment();
        QuestionListDataModel dataModel = new QuestionListDataModel(listViewCubeFragment);
        dataModel.setRequestUrl(requestUrl);
        listViewCubeFragment.setAdapter(adapter);
        listViewCubeFragment.setDataModel(dataModel);
    }

    @Override
    public void onClick(View v) {
        // Each tab title switches the mode, and the share button opens the share screen.
        switch (v.getId()) {
            case R.id.question_title:
                initQuestionData();
                break;
            case R.id.ama_tiltle:
                initAMAData();
                break;
            case R.id.ama_share:
                //点击分享按钮,AMA分享
                if (shareConfigEntity == null) {
                    ToastUtils.show(context, "当前没有数据，无法分享!", Toast.LENGTH_SHORT);
                }
                // Sends the share settings built in `initShareData`, plus the `NoShareBonday`
                // flag, to `PrepareShareActivity`.
                Intent intent = new Intent(mActivity, PrepareShareActivity.class);
                intent.putExtra("ShareConfigureEntity", shareConfigEntity);
                intent.putExtra("NoShareBonday", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * AMA 数据处理
     */
    public void onEventMainThread(AMAInfo amaInfo) {
        // Caches the result so that later AMA switches skip the request, then closes the loading
        // dialog that was opened before the request.
        this.amaInfo = amaInfo;
        LoadingDialog.dismiss();
        if (amaInfo != null) {
            adapter.setAMAList(amaInfo.data);
        }

    }


    /**
     * eventBus请求我的最新问答数据
     */
    public void onEventMainThread(QuestionParams questionParams) {
        // A `QuestionParams` event only triggers a reload of the newest-question card. None of the
        // event's fields are read.
        requestNewestQuestionData();
    }

    @Override
    public void onScroll(int Y) {
        // The top position is the larger of the scroll offset and the image height. With
        // `picBottom` = 345, scrolling to 100 keeps the bar at 345, below the image. Scrolling to
        // 500 moves it to 500, so it follows the scroll from then on.
        int top = Math.max(Y, picBottom);
        Log.i("umengsocial", "scrollY = " + Y + " , picBottom = " + picBottom);
        tablayout.layout(0, top, tablayout.getWidth(), top + tablayout.getHeight());
    }
}
