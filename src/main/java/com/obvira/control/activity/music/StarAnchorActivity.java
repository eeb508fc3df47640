/*
 * Shows one anchor's profile header above a paged, pull-to-refresh list of their videos, and lets
 * a logged-in user follow or unfollow them. onCreate must build the list views before the header,
 * because the header is added to the list. Both must exist before initData starts the first page
 * query and a separate profile request. MusicListDataModel drives paging: refresh asks for the
 * first page, reaching the end asks for the next, and its success callback hands the data list to
 * the adapter. The follow button's state is read from the view's tag and applied through
 * ViewUtils.
 */
package com.obvira.control.activity.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.adapter.music.StarAnchorVideoAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.common.InteractInfo;
import com.obvira.model.login.UserLoginBean;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.ScreenUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ViewUtils;
import com.obvira.widget.cube.music.MusicListDataModel;
import com.obvira.widget.glidetransfrom.CropCircleTransformation;
import com.obvira.widget.httpservice.SelfRequest;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class StarAnchorActivity extends BaseFragmentActivity {
    private ImageView iv_guanzhu, iv_topimage, iv_avatar;
    private LoadingDialog loadingDialog;
    private TextView tv_school, tv_name;
    private MusicListDataModel    dataModel;
    private InteractInfo          interactInfo;
    private PtrClassicFrameLayout ptrFrameLayout;
    private LoadMoreListViewContainer loadmorelistainer;
    private ListView listviews;
    private String uid;
    private StarAnchorVideoAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_anchor);
        loadingDialog = new LoadingDialog(context);
        // The dialog is dismissed by the first result of the list query, whether it succeeds or
        // fails.
        loadingDialog.show();
        initView();
        initListHeadView();
        initData();
        initListener();
    }

    private void initView() {
        // The data model is created before the refresh and load-more handlers that call it. Its
        // callbacks use ptrFrameLayout, loadmorelistainer and adapter, which are assigned later in
        // this method but before any query starts.
        dataModel = new MusicListDataModel(new OnPushDataListener() {
            @Override
            public void onSuccess() {
                loadingDialog.dismiss();
                ptrFrameLayout.refreshComplete();
                // Tells the footer whether the list is empty and whether more pages remain, so
                // automatic loading stops at the last page.
                loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo().hasMore());
                // The model's whole data list is handed over each time, not just the newly loaded
                // page.
                adapter.SetList(dataModel.getListPageInfo().getmDataList());
            }

            @Override
            public void onFail() {
                loadingDialog.dismiss();
                ptrFrameLayout.refreshComplete();
                // The footer shows an error message instead of the next page.
                loadmorelistainer.loadMoreError(0, "加载失败，点击加载更多");
            }
        });

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.listview_ptr_frame);
        ptrFrameLayout.autoRefresh(false);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listviews, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                dataModel.queryFirstPage();
            }
        });

        loadmorelistainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        loadmorelistainer.useDefaultHeader();
        loadmorelistainer.setAutoLoadMore(true);
        loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                dataModel.queryNextPage();

            }
        });

        listviews= (ListView)findViewById(R.id.refresh_list_view);
        adapter = new StarAnchorVideoAdapter(context);
        listviews.setAdapter(adapter);
    }

    private void initListHeadView() {
        View view = LayoutInflater.from(context).inflate(R.layout.listview_staranchor_headview, null);
        iv_guanzhu = (ImageView) view.findViewById(R.id.iv_guanzhu);
        iv_topimage = (ImageView) view.findViewById(R.id.iv_topimage);
        iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
        tv_school = (TextView) view.findViewById(R.id.tv_school);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)iv_topimage.getLayoutParams();
        params.width= ScreenUtils.getScreenWidth(this);
        // The cover image keeps a 2:1 ratio, so a 1080 px wide screen gives a 540 px high image.
        params.height=params.width/2;
        iv_topimage.setLayoutParams(params);
        // Needs listviews, so initView must run before this method.
        listviews.addHeaderView(view);
    }

    private void initListener() {
        iv_guanzhu.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The follow button starts in the not-followed state until the profile response arrives.
        ViewUtils.isAttention(false, iv_guanzhu);
        uid = getIntent().getStringExtra("StarAnchorUID");
        // The list endpoint is built from the uid passed in the launching Intent. The same uid is
        // used for the profile request and the follow toggle.
        String url = StringUtils.GetRequestUrl(HttpContants.STARANCHORSecond + uid+"?");
        dataModel.setRequestUrl(url);
        dataModel.queryFirstPage();
        SelfRequest.requestUserInfoDetail(uid, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                UserLoginBean userLoginBean = JsonUtils.fromJsonToEntity(result, UserLoginBean.class);
                updateHeadView(userLoginBean);
            }

            @Override
            public void onFail(String failResult) {
                // On failure the header keeps its empty fields and not-followed state, while the
                // list still loads on its own.
                Toast.makeText(context, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void updateHeadView(UserLoginBean userLoginBean) {
        // interactInfo must be present in the response, because its watched flag sets the follow
        // button.
        interactInfo = userLoginBean.data.interactInfo;
        boolean isattention = interactInfo.isWatched();
        ViewUtils.isAttention(isattention, iv_guanzhu);

        tv_school.setText(userLoginBean.data.school);
        tv_name.setText(userLoginBean.data.name);
        // Cover and avatar are requested at fixed sizes through StringUtils, and the avatar is
        // cropped to a circle.
        Glide.with(this).load(StringUtils.Get375x187ImageUrl(userLoginBean.data.userMediaCover)).centerCrop().crossFade().into(iv_topimage);
        Glide.with(this).load(StringUtils.Get70x70ImageUrl(userLoginBean.data.avatar)).centerCrop().crossFade().bitmapTransform(new CropCircleTransformation(context)).into(iv_avatar);
    }

    @Override
    public void onClick(View v) {
        // Calls the base handler first, then applies the login check to every click.
        super.onClick(v);
        boolean islogin = SharePreferencesUtils.getBoolean(context, "loginStatus", false);
        if (!islogin) {
            Intent intent = new Intent(context, BlendLoginActivity.class);
            startActivity(intent);
        } else {
            switch (v.getId()) {
                case R.id.iv_guanzhu:
                    // The tag is read as the current follow state. A missing or non-Boolean tag
                    // would make this cast or its unboxing throw.
                    boolean isattention = (Boolean) iv_guanzhu.getTag();
                    // The current state is appended to the watcher URL, and ViewUtils receives
                    // both the URL and that state to apply the change.
                    String url = StringUtils.GetRequestUrl("/api/users/" + uid + "/watcher/" + isattention);
                    ViewUtils.updateAtttion(context, iv_guanzhu, url, isattention);
                    break;
            }
        }

    }
}
