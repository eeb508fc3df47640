/*
 * Shows one AMA interviewee's detail page: a header with photo, name, school, profile and question
 * and coffee counts, above a paged list of questions aimed at that person, plus a bottom bar for
 * asking questions and giving coffee. onCreate shows a loading dialog, builds the list first, then
 * adds the header and bottom bar, then starts three network calls keyed by the "eid" intent extra.
 * The profile response fills the header, the amadata field and the share settings, and every click
 * handler does nothing until amadata is set. The asksize and cofesize counters hold the server
 * totals and are bumped locally when an editor returns success, so the header stays current
 * without a reload.
 */
package com.obvira.control.activity.ama;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.coffe.CoffeListActivity;
import com.obvira.control.activity.comment.EditCommentsActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.share.PrepareShareActivity;
import com.obvira.control.adapter.YouAskQuestionDetailAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.fragment.common.CoffeBlurFragment;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.ama.AMAInfo;
import com.obvira.model.ama.AMAUserInfoDetail;
import com.obvira.model.base.BaseModel;
import com.obvira.model.comment.PostComments;
import com.obvira.model.form.PostForm;
import com.obvira.model.share.ShareConfigureEntity;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.ama.AMAUserInfoDataModel;
import com.obvira.widget.httpservice.AMARequest;
import com.obvira.widget.httpservice.HttpRequest;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * AMA用户详情界面
 * 
 */
public class AMAUserInfoDetailActivity extends BaseFragmentActivity implements View.OnClickListener {


    /**
     * Pages the question list; its listener settles the pull-to-refresh header, the load-more
     * footer and the adapter after each page request.
     */
    private AMAUserInfoDataModel dataModel;

    private PtrClassicFrameLayout ptrFrameLayout;
    private LoadMoreListViewContainer loadmorelistainer;
    private ListView listviews;
    private YouAskQuestionDetailAdapter adapter;
    // ImageView
    private ImageView datailImage, imagemore, imsmile, imsend;
    // TextView
    private TextView tvcomment, tvname, datailschool, datialcontent, commentsize, coffesize;
    // Button
    private Button give_coffe;
    private LinearLayout coffeLayout;
    /**
     * Whether the profile text is expanded; starts false, so the first tap on the arrow expands
     * it.
     */
    private boolean isopen;
    // 获取被采访者的信息
    private AMAInfo.AMAData amadata;
    // 分享配置
    private ShareConfigureEntity ShareConfigureEntity;
    /**
     * Both counters stay at -1 until their request succeeds, so a later increment from
     * onActivityResult starts from -1.
     */
    private int asksize = -1;// 提问数量标识位
    private int cofesize = -1;// 咖啡数量标识位
    // 加载对话框
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initview assigns listviews, which initListHeadView needs for
        // addHeaderView, and initData must run last because its callbacks write into views set up
        // by the earlier steps.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amauser_info_detail);
        loadingDialog = new LoadingDialog(context);
        // Stays up until the profile request in initData finishes, whether it succeeds or fails.
        loadingDialog.show();
        initview();
        initListHeadView();
        initBottom();
        initData();
    }

    private void initview() {

        // Built before the views it touches are looked up; this works because its callbacks only
        // run after an asynchronous page request, by which time initview has finished.
        dataModel = new AMAUserInfoDataModel(new OnPushDataListener() {
            @Override
            public void onSuccess() {
                ptrFrameLayout.refreshComplete();
                // The first argument tells the footer the list is empty and the second whether to
                // offer another page; the adapter then gets the model's full accumulated list, not
                // just the new page.
                loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo()
                        .hasMore());
                adapter.setAskQuestionDetailList(dataModel.getListPageInfo().getmDataList());
            }

            @Override
            public void onFail() {
                ptrFrameLayout.refreshComplete();
                // Leaves the footer in an error state showing the text as a tap-to-retry prompt.
                loadmorelistainer.loadMoreError(0, "加载失败，点击加载更多");
            }
        });

        // 初始化相关的控件
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.listview_ptr_frame);
        ptrFrameLayout.autoRefresh(false);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list is scrolled to its top; listviews is
                // read here lazily, so its later assignment is fine.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listviews, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts paging from page one; scrolling to the end instead asks for the
                // next page below.
                dataModel.queryFirstPage();
            }
        });
        // 加载更多容器初始化
        loadmorelistainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        loadmorelistainer.useDefaultHeader();
        // 设置自动加载更多
        loadmorelistainer.setAutoLoadMore(true);
        // 设置加载更多handler
        loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                dataModel.queryNextPage();
            }
        });

        listviews = (ListView) findViewById(R.id.refresh_list_view);
        adapter = new YouAskQuestionDetailAdapter(context);
        listviews.setAdapter(adapter);

    }

    private void initListHeadView() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.ama_userinfo_detail_head, null);
        // 页面Imageview的适配
        datailImage = (ImageView) headerView.findViewById(R.id.ama_userinfo_detailimage);
        // Makes the photo a square as wide as the screen; FIT_XY stretches the image to fill it,
        // so a 1080-pixel-wide screen gives a 1080×1080 view.
        datailImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams parmas = (LinearLayout.LayoutParams) datailImage.getLayoutParams();
        Log.i("other", "当前的高度为：" + parmas.height + "当前的宽度为：" + parmas.width);
        parmas.width = ScreenUtils.getScreenWidth(context);
        parmas.height = parmas.width;
        datailImage.setLayoutParams(parmas);
        // 页面的姓名，专业，其他的信息
        tvname = (TextView) headerView.findViewById(R.id.ama_userinfo_detailname);
        datailschool = (TextView) headerView.findViewById(R.id.ama_userinfo_detailshcooldegree);
        datialcontent = (TextView) headerView.findViewById(R.id.ama_userinfo_detailprofile);
        commentsize = (TextView) headerView.findViewById(R.id.ama_commentsize);
        coffesize = (TextView) headerView.findViewById(R.id.coffe_size);
        coffeLayout = (LinearLayout) headerView.findViewById(R.id.coffe_layout);
        // 展开更多的折叠
        imagemore = (ImageView) headerView.findViewById(R.id.ama_imagemost);
        coffeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coffee list needs the interviewee's eid, so taps before the profile arrives
                // are ignored.
                if (amadata == null) {
                    return;
                }
                String path = "/api/gifts/page?eid=" + amadata.eid;
                Intent intent = new Intent(context, CoffeListActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        });
        imagemore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between a three-line preview and an effectively unlimited 100 lines,
                // swapping the arrow icon to match.
                if (isopen) {
                    datialcontent.setMaxLines(3);
                    imagemore.setBackgroundResource(R.drawable.coffe_down);
                } else {
                    datialcontent.setMaxLines(100);
                    imagemore.setBackgroundResource(R.drawable.coffe_top);
                }
                isopen = !isopen;
            }
        });
        listviews.addHeaderView(headerView);
    }

    /**
     * 初始化底部
     */
    private void initBottom() {
        tvcomment = (TextView) findViewById(R.id.userinfo_textview);
        imsmile = (ImageView) findViewById(R.id.userinfo_smile);
        imsend = (ImageView) findViewById(R.id.userinfo_send);
        give_coffe = (Button) findViewById(R.id.give_coffe);
        give_coffe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Login state is read from shared preferences at tap time, so logging in elsewhere
                // takes effect without recreating this screen.
                boolean islogin = SharePreferencesUtils.getBoolean(context, "loginStatus", false);
                if (!islogin) {
                    Intent intent = new Intent(context, BlendLoginActivity.class);
                    startActivity(intent);
                } else if (amadata != null) {

                    // Only logged-in users reach this point; if the profile has not loaded, the
                    // tap does nothing. The dialog receives both eid and uid of the interviewee.
                    CoffeBlurFragment frag = CoffeBlurFragment.newInstance(16, 4.0F, true, false, false, false, amadata.eid,amadata.uid);
                    frag.show(getSupportFragmentManager(), "blur_sample");
                }
            }
        });
        // These three views share the activity's onClick, which tells them apart by view id.
        tvcomment.setOnClickListener(this);
        imsmile.setOnClickListener(this);
        imsend.setOnClickListener(this);
    }

    private void initData() {

        // The same eid feeds the profile request, the coffee count, and the targetUid filter of
        // the question list, which is sorted by position and then by newest creation date.
        String eid = getIntent().getStringExtra("eid");
        // 返回被采访者对象
        requestAMAUserInfo(eid);
        requestAMACoffeSize(eid);
        // 返回对应的信息
        dataModel.setRequestUrl(StringUtils.GetRequestUrl("/api/posts/page?targetUid=" + eid
                + "&sortKey=position&sortKey2=create_date&isDESC2=true&"));
        dataModel.queryFirstPage();
    }
    /**
     * 获取被采访者的咖啡数量
     * 
     * @param eid
     */
    private void requestAMACoffeSize(String eid) {
        HttpRequest.requestCoffeList(eid, new OnPushWithDataListener() {

            @Override
            public void onSuccess(String result) {
                // Only totalItems is used; on failure nothing changes, so cofesize stays -1 and
                // the label keeps its layout text.
                BaseModel baseMdel = JsonUtils.fromJsonToEntity(result, BaseModel.class);
                cofesize = baseMdel.getTotalItems();
                coffesize.setText("共" + baseMdel.getTotalItems() + "杯咖啡");
            }
            @Override
            public void onFail(String failResult) {
            }
        });

    }
    @Override
    protected void onStart() {
        super.onStart();
        // shareButton comes from the base activity; the listener is attached again on each
        // onStart, replacing the previous one.
        shareButton.setVisibility(View.VISIBLE); 
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share settings exist only after the profile request succeeds, so earlier
                // taps are ignored.
                if (ShareConfigureEntity == null) {
                    return;
                }
                Intent intent = new Intent(context, PrepareShareActivity.class);
                intent.putExtra("ShareConfigureEntity", ShareConfigureEntity);
                startActivity(intent);
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the question editor started from onClick; result code 1 means a
        // question was posted, so the count goes up by one (5 becomes "6人提问") and the list reloads
        // from page one to show it.
        if (requestCode == 1) {
            if (resultCode == 1) {
                asksize++;
                commentsize.setText(asksize + "人提问");
                dataModel.queryFirstPage();
            }
        } else if (requestCode == 2) {

            // Request code 2 with result 1 is a coffee given; the count goes up by one locally,
            // for example 3 becomes "共4杯咖啡", without asking the server again.
            if (resultCode == 1) {
                cofesize++;
                coffesize.setText("共"+cofesize+"杯咖啡");
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Logged-out users are sent to login from any of the three bottom views, including the
        // send icon.
        boolean islogin = SharePreferencesUtils.getBoolean(context, "loginStatus", false);
        if (!islogin) {
            Intent intent = new Intent(context, BlendLoginActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, EditCommentsActivity.class);
            PostComments post = new PostComments();
            post.setReplycode(3);
            post.setCommentpath(StringUtils.GetRequestUrl("/api/posts"));
            // The request is built before this check, but nothing opens until the profile has
            // loaded, because the question needs the interviewee's uid as its target.
            if (amadata == null) {
                return;
            }
            PostForm postForm = new PostForm();
            postForm.setCode("post_ama_question");
            postForm.setTargetUid(amadata.uid);
            switch (v.getId()) {
                case R.id.userinfo_textview:
                    post.setPostForm(postForm);
                    intent.putExtra("PostComments", post);
                    startActivityForResult(intent, 1);
                    break;
                // Same as the text box, except the editor opens with its face panel on.
                case R.id.userinfo_smile:
                    post.setFaceStatus(true);
                    post.setPostForm(postForm);
                    intent.putExtra("PostComments", post);
                    startActivityForResult(intent, 1);
                    break;
                case R.id.userinfo_send:
                    // The send icon here only shows a hint, because this bar has no text input;
                    // questions are written in the editor.
                    Toast.makeText(context, "还没有输入问题哟，么么哒！", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    }

    /**
     * 获取用户的信息
     * 
     */
    private void requestAMAUserInfo(String uid) {
        // The uid parameter receives the eid from the intent. Both outcomes dismiss the loading
        // dialog, so it cannot be left showing.
        AMARequest.requestAMAUserInfoDetail(uid, new OnPushWithDataListener() {

            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                amadata = JsonUtils.fromJsonToEntity(result, AMAUserInfoDetail.class).getData();
                // A response whose data is missing shows an error toast and leaves amadata null,
                // which keeps every click handler on this screen inactive.
                if (amadata == null) {
                    Toast.makeText(context, "服务器数据出现问题!", Toast.LENGTH_SHORT).show();
                } else {
                    // 设置图片url
                    Glide.with((Context) context).load(StringUtils.Get375x225ImageUrl(amadata.imageUrl)).crossFade()
                            .into(datailImage);
                    // 设置头部的信息
                    if (TextUtils.isEmpty(amadata.display_name)) {
                        // display_name is preferred; name is the fallback when it is null or
                        // empty.
                        tvname.setText(amadata.name);
                    } else {
                        tvname.setText(amadata.display_name);
                    }
                    datailschool.setText(amadata.school);
                    datialcontent.setText(amadata.profile);
                    // 分享配置参数
                    ShareConfigureEntity = new ShareConfigureEntity();
                    // Sharing uses a 100x100 image size, unlike the 375x225 header image, and uses
                    // the AMA title as both text and title, with a share page URL built from the
                    // eid.
                    ShareConfigureEntity.setImageUrl(StringUtils.Get100x100ImageUrl(amadata.imageUrl));
                    ShareConfigureEntity.setText(amadata.title);
                    ShareConfigureEntity.setTitle(amadata.title);
                    ShareConfigureEntity.setTargetUrl(StringUtils.GetShareUrl("ama.html", amadata.eid));
                    ShareConfigureEntity.setEid(amadata.eid);
                    // 设置报存的数据信息
                    adapter.setUid(amadata.uid);
                    // Sets the starting value that onActivityResult later increments when a
                    // question is posted.
                    asksize = amadata.userCounter.getAskedQty();
                    commentsize.setText(asksize + "人提问");
                }
            }

            @Override
            public void onFail(String failResult) {
                loadingDialog.dismiss();
            }
        });

    }

}
