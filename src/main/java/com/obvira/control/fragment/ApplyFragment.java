/*
 * Builds a lazily created screen for applications. It picks between an intro panel and the main
 * scrolling content based on the user's age value, which is cached in shared preferences or
 * fetched from the server. `onCreateViewLazy` runs in a fixed order: it registers on EventBus and
 * shows a loading dialog, `initView` binds views and adapters, `initData` fires the requests, and
 * `initListener` wires clicks. The requests are independent GETs whose callbacks write straight
 * into views bound earlier: the user age, a category grid of up to seven slots, the newest
 * question card, and a short article list. The shared state `userage` and `haveAge` is written by
 * `initData`, `HttpApplyAge` and `onEvent`, and is read by the suggestion click handler to choose
 * which report screen to open.
 */
package com.obvira.control.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.answer.AnswerDetailActivity;
import com.obvira.control.activity.answer.EditQuestionActivity;
import com.obvira.control.activity.answer.QuestionTypeListActivity;
import com.obvira.control.activity.apply.ApplyAgectivity;
import com.obvira.control.activity.apply.ApplyConnonListActivity;
import com.obvira.control.activity.apply.ApplyTargetReportActivity;
import com.obvira.control.activity.apply.ApplyYongReportActivity;
import com.obvira.control.activity.channel.ReadGroupActivity;
import com.obvira.control.activity.common.FormActivity;
import com.obvira.control.adapter.apply.ApplyMainMenuListAdapter;
import com.obvira.control.adapter.apply.ApplyMainSuggestListAdapter;
import com.obvira.control.adapter.apply.ApplyReadGroupAdapter;
import com.obvira.control.base.BaseFragment;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.activities.Category;
import com.obvira.model.answer.AnswerUpdateBean;
import com.obvira.model.channel.ArticleBean;
import com.obvira.tool.faces.FaceUtil;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.customview.ListViewInScrollView;
import com.obvira.widget.customview.RoundAngleImageView;
import com.obvira.widget.eventbus.ApplyParams;
import com.obvira.widget.httpservice.HttpRequest;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements `View.OnClickListener` only for the two intro-panel buttons; every other clickable
 * view gets its own anonymous listener in `initListener` or `updateBondayConon`.
 */
public class ApplyFragment extends BaseFragment implements View.OnClickListener {

    //布局容器
    private LinearLayout firstLayout;

    /**
     * Main scrolling content; the code toggles it against `firstLayout` so that usually one is
     * shown, with both hidden only when the age response is null.
     */
    private ScrollView apply_main_layout;
    //默认界面的按钮
    private TextView tvget;
    /**
     * Hides the intro and stores the `ApplyRefuse` flag, so a later empty-age response goes
     * straight to the main content.
     */
    private TextView tvrefuse;
    //有年龄的方案修改和查看布局
    private LinearLayout editLayout;
    /**
     * Opens a report screen chosen from `userage`, or the age form when no age is known.
     */
    private LinearLayout seeSuggestLayout;
    //申请抱崽和全部建议
    private LinearLayout bondaysuggest_layout;
    //申请书包
    private ListView bondyMenuList;
    //全部建议
    private ListView showSuggestList;
    //context上下文
    private Context context;
    //申请家长群
    private LinearLayout applyquestion_layout;
    private RoundAngleImageView apply_imageview;
    private TextView apply_question_name;
    private TextView apply_question_title;
    private TextView apply_question_replysize;
    private TextView apply_seeAll;
    private TextView apply_putQuestion;
    /**
     * The field shares its name with its type, so inside methods `LoadingDialog.show()` and
     * `dismiss()` resolve to this field, since Java prefers a variable in scope over a type name.
     * It is shown on creation and dismissed by `initData`, `HttpApplyAge` or `onDestroyViewLazy`.
     */
    private LoadingDialog LoadingDialog;
    ///申请书包的适配器
    private ApplyMainMenuListAdapter menuListAdapter;
    //全部建议的适配器
    private ApplyMainSuggestListAdapter suggestAdapter;
    //书包
    private LinearLayout conon_parent_layout;
    /**
     * Slots one to seven of the category grid, filled by list position in `updateBondayConon`; the
     * first four are `LinearLayout`s and the last three `RelativeLayout`s.
     */
    private LinearLayout conon_layout1;
    private LinearLayout conon_layout2;
    private LinearLayout conon_layout3;
    private LinearLayout conon_layout4;
    private RelativeLayout conon_layout5;
    private RelativeLayout conon_layout6;
    private RelativeLayout conon_layout7;
    private ImageView conon_image1;
    private ImageView conon_image2;
    private ImageView conon_image3;
    private ImageView conon_image4;
    private ImageView conon_image5;
    private ImageView conon_image6;
    private ImageView conon_image7;
    private TextView conon_text1;
    private TextView conon_text2;
    private TextView conon_text3;
    private TextView conon_text4;
    private TextView conon_text5;
    private TextView conon_text6;
    private TextView conon_text7;

    /**
     * Category list from the category request; each slot's click passes the whole list plus that
     * slot's index to the list activity.
     */
    private ArrayList<Category.CategoryActivityData> categoryList;
    //年龄
    private String userage;

    /**
     * True once an age is known; set by `initData` from the cache, by `HttpApplyAge` from the
     * server, and unconditionally by `onEvent`, and checked by the suggestion click before
     * switching on `userage`.
     */
    private boolean haveAge = false;

    //悦读小组
    private ListViewInScrollView readgroupListview;
    /**
     * Filled with at most three articles, because the request asks for page 1 with size 3.
     */
    private ApplyReadGroupAdapter readGroupAdapter;
    private TextView readgroup_text_all;

    /*
     * 延时加载
     *
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The base class is called first so its lazy-view setup exists before `setContentView` and
        // the `findViewById` calls below.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.applyfragment);
        // Registered at most once while the fragment lives and unregistered in onDestroy, not in
        // onDestroyViewLazy.
        if (!EventBus.getDefault().isRegistered(this)) {
            // The `isRegistered` guard keeps a second lazy view creation in the same fragment from
            // registering twice.
            EventBus.getDefault().register(this);
        }
        // Captured once and reused for every intent, preference read, analytics event and Glide
        // call in this class.
        this.context = getActivity();
        LoadingDialog = new LoadingDialog(getActivity());
        // Shown before any request starts; the age path dismisses it either right away in
        // `initData` or inside the `HttpApplyAge` callbacks.
        LoadingDialog.show();
        // `initView` must precede `initData`, because the request callbacks write into views and
        // adapters that `initView` assigns.
        initView();
        initData();
        initListener();
    }

    /**
     * Chooses the panel from the cached age, then starts three more GET requests whose results
     * arrive independently. A non-empty cached value skips the age request and shows the main
     * content with the suggestion block hidden. Because `updateFragment` calls this again, each
     * call re-sends every request.
     */
    private void initData() {
        userage = SharePreferencesUtils.getSharedStringData(context, "UserInfoAge");
        // With the literal on the left, a null cached value does not throw; it is simply unequal
        // and takes the else branch.
        if ("".equals(userage)) {
            HttpApplyAge();
        } else {
            LoadingDialog.dismiss();
            // The suggestion block stays hidden on the cached path; only a fresh non-empty server
            // age in `HttpApplyAge` makes it visible.
            bondaysuggest_layout.setVisibility(View.GONE);
            firstLayout.setVisibility(View.GONE);
            apply_main_layout.setVisibility(View.VISIBLE);
            haveAge = true;
        }
        // Runs whatever the age branch was; on failure the grid keeps its layout defaults because
        // `onFail` does nothing.
        String cononUrl = StringUtils.GetRequestUrl(HttpContants.GETCANONTYPE);
        HttpRequest.CommonURLGetRequest(cononUrl, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                Category category = JsonUtils.fromJsonToEntity(result, Category.class);
                categoryList = category.data;
                // Called only after `categoryList` is assigned, since the slot click listeners
                // read that field when tapped.
                updateBondayConon();
            }

            @Override
            public void onFail(String failResult) {

            }
        });
        // Fills the newest-question card; the same method is reused by `onEvent` to refresh only
        // that card.
        HttpNewestApplyData();
        String readGroupUrl = StringUtils.GetRequestUrl("/api/articles/page?code=article_bang&page=1&size=3");
        HttpRequest.CommonURLGetRequest(readGroupUrl, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                //解析成功调用
                ArticleBean amachatdetail = JsonUtils.fromJsonToEntity(result, ArticleBean.class);
                // Replaces the adapter's list with the parsed articles; a failed request leaves
                // the list as it was.
                readGroupAdapter.setList(amachatdetail.getData());

            }

            @Override
            public void onFail(String failResult) {

            }
        });
    }

    /**
     * Wires the two intro buttons to this class's `onClick`, and every other action to inline
     * listeners that first record an analytics event.
     */
    private void initListener() {
        tvget.setOnClickListener(this);
        tvrefuse.setOnClickListener(this);

        apply_seeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               TCAgent.onEvent(context, "申请主页", "查看所有问题");
                Intent intent = new Intent(context, QuestionTypeListActivity.class);
                // The question list receives the full request URL for the applying category, plus
                // a category code it can reuse.
                String url = HttpContants.ANSWERAPPLY;
                String finalurl = StringUtils.GetRequestUrl(url);
                intent.putExtra("title", "申请提问");
                intent.putExtra("QuestionType","post_category_applying");
                intent.putExtra("url", finalurl);
                context.startActivity(intent);
            }
        });

        apply_putQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(context, "申请主页", "快速提问");
                // Defaults to false, so a user with no stored flag is sent to the profile form
                // instead of the question editor.
                boolean haveProfile = SharePreferencesUtils.getBoolean(context, "haveProfile",false);
                if (!haveProfile){
                    Intent intent = new Intent(context, FormActivity.class);
                    intent.putExtra("title","完善资料");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(context, EditQuestionActivity.class);
                    intent.putExtra("title","提问");
                    intent.putExtra("QuestionType","post_category_applying");
                    startActivity(intent);
                }

            }
        });

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(context, "申请主页", "修改我的方案");
                Intent intent = new Intent(context, ApplyAgectivity.class);
                context.startActivity(intent);
            }
        });

        seeSuggestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TCAgent.onEvent(context, "申请主页", "查看申请建议");
                //查看申请建议
                if (haveAge) {
                    // Example: `userage` `"grade_young"` opens `ApplyYongReportActivity`; any
                    // other age string opens `ApplyTargetReportActivity`.
                    switch (userage) {
                        case "grade_young":
                            Intent intent = new Intent(context, ApplyYongReportActivity.class);
                            context.startActivity(intent);
                            break;
                        default:
                            Intent intents = new Intent(context, ApplyTargetReportActivity.class);
                            context.startActivity(intents);
                            break;
                    }
                } else {
                    //第一道年龄的筛选
                    Intent intent = new Intent(context, ApplyAgectivity.class);
                    context.startActivity(intent);
                }
            }
        });

        readgroup_text_all.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                TCAgent.onEvent(context,"申请主页","查看全部的文章");
                Intent intent = new Intent(context, ReadGroupActivity.class);
                intent.putExtra("title","悦读小组");
                startActivity(intent);
            }
        });
    }

    /**
     * Requests a single item (page 1, size 1) so the card always shows only the newest question in
     * the applying category.
     */
    private void HttpNewestApplyData() {
        String url = StringUtils.GetRequestUrl(HttpContants.ANSWERAPPLY)+"page=1&size=1";
        HttpRequest.CommonURLGetRequest(url,new  OnPushWithDataListener(){
            @Override
            public void onSuccess(String result) {
                AnswerUpdateBean updatebean = JsonUtils.fromJsonToEntity(result, AnswerUpdateBean.class);
                // An empty or unparsable response leaves the card unbound, with no click listener
                // set on it.
                if (updatebean != null && updatebean.getData() != null
                        && updatebean.getData().size() > 0) {
                    AnswerUpdateBean.UpdateData data = updatebean.getData().get(0);
                    updateQuestonConsult(data);
                }
            }

            @Override
            public void onFail(String failResult) {

            }
        });
    }

    /**
     * Binds the card's avatar, name, title and reply count, then replaces the card's click
     * listener so it opens the detail for this specific question.
     */
    private void updateQuestonConsult(final AnswerUpdateBean.UpdateData data) {
        // Requests the 50x50 avatar URL; the launcher drawable is shown while loading and also
        // when loading fails.
        Glide.with(context)
                .load(StringUtils.Get50x50ImageUrl(data.getCreator().getAvatar()))
                .error(R.drawable.bangdai_launcher)
                .placeholder(R.drawable.bangdai_launcher)
                .crossFade()
                .into(apply_imageview);
        apply_question_name.setText(data.getCreator().getDisplay_name());
        // The title is passed through `FaceUtil.replaceFace` before display rather than set as raw
        // text.
        apply_question_title.setText(FaceUtil.replaceFace(context, data.getTitle(), true));
        // Example: a comment count of 3 becomes the count followed by the reply suffix, i.e.
        // "3条回复".
        apply_question_replysize.setText(data.getBadges().getComment_count() + "条回复");
        applyquestion_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AnswerDetailActivity.class);
                intent.putExtra("uid", data.getCreator().getUid());
                intent.putExtra("title", "问答详情");
                intent.putExtra("eid", data.getEid());
                intent.putExtra("Refresh",2);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Fetches the user's age and sets the panels from the outcome. An empty age shows the intro
     * unless the user refused before; a non-empty age shows the main content and the suggestion
     * block. A null result hides both panels, and a failed request shows the intro. Every path
     * dismisses the loading dialog first.
     */
    private void HttpApplyAge() {
        String url = StringUtils.GetRequestUrl(HttpContants.GETUSERAGE);
        HttpRequest.CommonURLGetRequest(url, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                LoadingDialog.dismiss();
                if (result != null) {
                    try {
                        JSONObject jb = new JSONObject(result);
                        // `optString` returns an empty string when `data` is missing, which lands
                        // in the no-age branch below.
                        String age = jb.optString("data");
                        if ("".equals(age) || age == null) {
                            userage = "";
                            haveAge = false;
                            bondaysuggest_layout.setVisibility(View.GONE);
                            // Written by the refuse button in `onClick`; it decides whether the
                            // intro is offered again.
                            boolean isRefused = SharePreferencesUtils.getSharedBooleanData(context, "ApplyRefuse", false);
                            if (isRefused) {
                                firstLayout.setVisibility(View.GONE);
                                apply_main_layout.setVisibility(View.VISIBLE);
                            } else {
                                firstLayout.setVisibility(View.VISIBLE);
                                apply_main_layout.setVisibility(View.GONE);
                            }

                        } else {
                            userage = age;
                            haveAge = true;
                            firstLayout.setVisibility(View.GONE);
                            apply_main_layout.setVisibility(View.VISIBLE);
                            bondaysuggest_layout.setVisibility(View.VISIBLE);
                        }
                        // Stored in both branches, so an empty age is cached as empty and the next
                        // `initData` call requests it again.
                        SharePreferencesUtils.setSharedStringData(context, "UserInfoAge", age);
                    } catch (JSONException e) {
                        // On malformed JSON the dialog is already dismissed and the panels keep
                        // whatever visibility they had.
                        e.printStackTrace();
                    }
                } else {
                    // A null body hides both the intro and the main content.
                    firstLayout.setVisibility(View.GONE);
                    apply_main_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String failResult) {
                LoadingDialog.dismiss();
                // On failure the intro is shown, so the user can still start the age form.
                firstLayout.setVisibility(View.VISIBLE);
                apply_main_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Binds every view once per lazy view creation and creates the three adapters; later callbacks
     * rely on these fields being set.
     */
    private void initView() {

        firstLayout = (LinearLayout) findViewById(R.id.first_layout);
        apply_main_layout = (ScrollView) findViewById(R.id.apply_main_layout);
        tvget = (TextView) findViewById(R.id.apply_get);
        tvrefuse = (TextView) findViewById(R.id.apply_refuse);
        editLayout = (LinearLayout) findViewById(R.id.edit_layout);
        seeSuggestLayout = (LinearLayout) findViewById(R.id.seeuggest_layout);
        bondaysuggest_layout = (LinearLayout) findViewById(R.id.bondaysuggest_layout);
        bondyMenuList = (ListView) findViewById(R.id.listview_menu);
        showSuggestList = (ListView) findViewById(R.id.listview_showlist);
        suggestAdapter = new ApplyMainSuggestListAdapter(context);
        // The menu adapter is constructed with `suggestAdapter`, so the menu list holds a
        // reference to the adapter of the suggestion list.
        menuListAdapter = new ApplyMainMenuListAdapter(context,suggestAdapter);
        showSuggestList.setAdapter(suggestAdapter);
        bondyMenuList.setAdapter(menuListAdapter);
        //申请家长群
        applyquestion_layout = (LinearLayout) findViewById(R.id.applyquestion_layout);
        apply_imageview = (RoundAngleImageView) findViewById(R.id.apply_question_image);
        apply_question_name = (TextView) findViewById(R.id.apply_question_name);
        apply_question_title = (TextView) findViewById(R.id.apply_question_text);
        apply_question_replysize = (TextView) findViewById(R.id.apply_question_replysize);
        apply_seeAll = (TextView) findViewById(R.id.apply_question_seeall);
        apply_putQuestion = (TextView)findViewById(R.id.apply_putQuestion);
        //书包
        conon_parent_layout = (LinearLayout) findViewById(R.id.conon_parent_layout);
        // The cast requires the grid's parent to be a `LinearLayout`. The grid is sized to full
        // screen width and half that as height: for example, 1080 px wide gives 540 px high.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) conon_parent_layout.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth(context);
        params.height = params.width / 2;
        conon_parent_layout.setLayoutParams(params);
        conon_layout1 = (LinearLayout) findViewById(R.id.conon_layout1);
        conon_layout2 = (LinearLayout) findViewById(R.id.conon_layout2);
        conon_layout3 = (LinearLayout) findViewById(R.id.conon_layout3);
        conon_layout4 = (LinearLayout) findViewById(R.id.conon_layout4);
        conon_layout5 = (RelativeLayout) findViewById(R.id.conon_layout5);
        conon_layout6 = (RelativeLayout) findViewById(R.id.conon_layout6);
        conon_layout7 = (RelativeLayout) findViewById(R.id.conon_layout7);
        conon_image1 = (ImageView) findViewById(R.id.conon_image1);
        conon_image2 = (ImageView) findViewById(R.id.conon_image2);
        conon_image3 = (ImageView) findViewById(R.id.conon_image3);
        conon_image4 = (ImageView) findViewById(R.id.conon_image4);
        conon_image5 = (ImageView) findViewById(R.id.conon_image5);
        conon_image6 = (ImageView) findViewById(R.id.conon_image6);
        conon_image7 = (ImageView) findViewById(R.id.conon_image7);
        conon_text1 = (TextView) findViewById(R.id.conon_text1);
        conon_text2 = (TextView) findViewById(R.id.conon_text2);
        conon_text3 = (TextView) findViewById(R.id.conon_text3);
        conon_text4 = (TextView) findViewById(R.id.conon_text4);
        conon_text5 = (TextView) findViewById(R.id.conon_text5);
        conon_text6 = (TextView) findViewById(R.id.conon_text6);
        conon_text7 = (TextView) findViewById(R.id.conon_text7);
        //悦读小组
        readgroupListview = (ListViewInScrollView)findViewById(R.id.apply_readgroup_listview);
        readGroupAdapter = new ApplyReadGroupAdapter(context);
        readgroupListview.setAdapter(readGroupAdapter);
        readgroup_text_all = (TextView)findViewById(R.id.readgroup_text_all);
    }

    /**
     * Unregistering here pairs with the guarded registration; `onEvent` keeps receiving events
     * between view destruction and fragment destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dismisses the dialog when the view goes away, so it is not left showing over a screen
     * without this content.
     */
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        if (LoadingDialog != null) {
            LoadingDialog.dismiss();
        }
    }

    /**
     * Handles only the two intro buttons registered in `initListener`; other ids fall through
     * without action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apply_get:
                TCAgent.onEvent(context, "申请主页", "立即获取");
                //立即获取
                Intent intent = new Intent(getActivity(), ApplyAgectivity.class);
                startActivity(intent);
                break;

            case R.id.apply_refuse:
                TCAgent.onEvent(context, "申请主页", "残忍拒绝");
                //残忍拒绝
                firstLayout.setVisibility(View.GONE);
                apply_main_layout.setVisibility(View.VISIBLE);
                // Persisted so `HttpApplyAge` keeps the intro hidden on later empty-age responses.
                SharePreferencesUtils.setSharedBooleanData(context, "ApplyRefuse", true);
                break;
        }
    }

    /**
     * Fills grid slot i from list item i, for i from 0 to 6; items past index 6 are ignored. An
     * item whose code maps to -1 leaves its slot untouched, and slots are not compacted. Example:
     * with eight items and no drawable for item 2, slots 1, 2 and 4 to 7 are filled, slot 3 keeps
     * its defaults, and item 8 is dropped.
     */
    private void updateBondayConon() {
        if (categoryList != null) {
            for (int i = 0; i < categoryList.size(); i++) {
                Category.CategoryActivityData data = categoryList.get(i);
                int drawbleId = com.obvira.control.enums.Category.getImageIdByCode(data.code);
                if (drawbleId!=-1){
                    switch (i) {
                        case 0:
                            conon_image1.setBackgroundResource(drawbleId);
                            conon_text1.setText(data.cnName);
                            conon_layout1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TCAgent.onEvent(context, "申请主页", "申请宝典");
                                    Intent intent = new Intent(context, ApplyConnonListActivity.class);
                                    // Each slot sends the whole list with its own index, so the
                                    // list activity can open at that category.
                                    intent.putExtra("categoryList", categoryList);
                                    intent.putExtra("categoryPosition", 0);
                                    intent.putExtra("title", "文章");
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        case 1:
                            conon_image2.setBackgroundResource(drawbleId);
                            conon_text2.setText(data.cnName);
                            conon_layout2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TCAgent.onEvent(context, "申请主页", "申请宝典");
                                    Intent intent = new Intent(context, ApplyConnonListActivity.class);
                                    intent.putExtra("categoryList", categoryList);
                                    intent.putExtra("categoryPosition", 1);
                                    intent.putExtra("title", "文章");
                                    context.startActivity(intent);

                                }
                            });
                            break;
                        case 2:
                            conon_image3.setBackgroundResource(drawbleId);
                            conon_text3.setText(data.cnName);
                            conon_layout3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TCAgent.onEvent(context, "申请主页", "申请宝典");
                                    Intent intent = new Intent(context, ApplyConnonListActivity.class);
                                    intent.putExtra("categoryList", categoryList);
                                    intent.putExtra("categoryPosition", 2);
                                    intent.putExtra("title", "文章");
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        case 3:
                            conon_image4.setBackgroundResource(drawbleId);
                            conon_text4.setText(data.cnName);
                            conon_layout4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TCAgent.onEvent(context, "申请主页", "申请宝典");
                                    Intent intent = new Intent(context, ApplyConnonListActivity.class);
                                    intent.putExtra("categoryList", categoryList);
                                    intent.putExtra("categoryPosition", 3);
                                    intent.putExtra("title", "文章");
                                    context.startActivity(intent);

                                }
                            });
                            break;
                        case 4:
                            conon_image5.setBackgroundResource(drawbleId);
                            conon_text5.setText(data.cnName);
                            conon_layout5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TCAgent.onEvent(context, "申请主页", "申请宝典");
                                    Intent intent = new Intent(context, ApplyConnonListActivity.class);
                                    intent.putExtra("categoryList", categoryList);
                                    intent.putExtra("categoryPosition", 4);
                                    intent.putExtra("title", "文章");
                                    context.startActivity(intent);
                                }
                            });
                            break;
                        case 5:
                            conon_image6.setBackgroundResource(drawbleId);
                            conon_text6.setText(data.cnName);
                            conon_layout6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TCAgent.onEvent(context, "申请主页", "申请宝典");
                                    Intent intent = new Intent(context, ApplyConnonListActivity.class);
                                    intent.putExtra("categoryList", categoryList);
                                    intent.putExtra("categoryPosition", 5);
                                    intent.putExtra("title", "文章");
                                    context.startActivity(intent);

                                }
                            });
                            break;
                        case 6:
                            conon_image7.setBackgroundResource(drawbleId);
                            conon_text7.setText(data.cnName);
                            conon_layout7.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TCAgent.onEvent(context, "申请主页", "申请宝典");
                                    Intent intent = new Intent(context, ApplyConnonListActivity.class);
                                    intent.putExtra("categoryList", categoryList);
                                    intent.putExtra("categoryPosition", 6);
                                    intent.putExtra("title", "文章");
                                    context.startActivity(intent);
                                }
                            });
                            break;
                    }
                }

            }
        }
    }

    /**
     * EventBus of this package delivers posted `ApplyParams` to methods named `onEvent`. An update
     * event reloads only the newest-question card. Any other event re-reads the cached age, marks
     * `haveAge` true without checking the value read, and shows the main content with the
     * suggestion block hidden.
     */
    public void onEvent(ApplyParams applyparams) {
        if (applyparams.isupate()) {
            HttpNewestApplyData();
        } else {
            userage = SharePreferencesUtils.getSharedStringData(context, "UserInfoAge");
            haveAge = true;
            bondaysuggest_layout.setVisibility(View.GONE);
            firstLayout.setVisibility(View.GONE);
            apply_main_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public hook that reruns `initData`, re-reading the cached age and re-sending every request;
     * it does not show the loading dialog again.
     */
    public void updateFragment() {
        initData();
    }
}
