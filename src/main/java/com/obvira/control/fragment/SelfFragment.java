/*
 * Builds the profile ("我的") tab: it shows the current user's name, school, avatar, cover image and
 * follow/fan counts, and opens the profile sub-screens. onCreateViewLazy inflates the layout,
 * binds the views, shows a loading dialog and calls initUserInfo. initUserInfo either fills in a
 * placeholder user or fetches details over HTTP, and then calls updateUserData to draw them and
 * close the dialog. The userDetailData field is shared by the loader and onClick, which passes it
 * to the edit and info screens. Refreshes come from onActivityResult and SelfParams events posted
 * on the EventBus, which is registered while the view exists.
 */
package com.obvira.control.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.application.BaseProApplication;
import com.obvira.control.activity.common.FanActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.self.AboutBondyActivity;
import com.obvira.control.activity.self.SelfAddFriendsActivity;
import com.obvira.control.activity.self.SelfAskAnswerActivity;
import com.obvira.control.activity.self.SelfAttentionActivity;
import com.obvira.control.activity.self.SelfCollectionActivity;
import com.obvira.control.activity.self.SelfCouponActivity;
import com.obvira.control.activity.self.SelfEditInfomationActivity;
import com.obvira.control.activity.self.SelfInfoActivity;
import com.obvira.control.activity.self.SelfMessageActivity;
import com.obvira.control.activity.self.SelfSettingActivity;
import com.obvira.control.activity.self.SelfSubjectActivity;
import com.obvira.control.activity.self.SelfSuggestActivity;
import com.obvira.control.base.BaseFragment;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.login.UserDetailInfoNew;
import com.obvira.model.login.UserInfoNew;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ToastUtils;
import com.obvira.widget.eventbus.SelfParams;
import com.obvira.widget.httpservice.SelfRequest;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

/**
 * 我的
 */
public class SelfFragment extends BaseFragment implements View.OnClickListener {
    // 上下文
    private Context context;

    // Controls
    private TextView tv_name;
    private TextView tv_school;
    private ImageView iv_avatar;
    private ImageView iv_background;
    /**
     * Container for the watch count; updateUserData hides it when the count is missing or
     * negative, and clicking it opens the attention list.
     */
    private RelativeLayout rl_guanzhu;
    private TextView tv_guanzhu;
    private RelativeLayout rl_fengsi;
    private TextView tv_fensi;
    /**
     * Created in onCreateViewLazy before any load starts; each finishing path of initUserInfo
     * dismisses it.
     */
    private LoadingDialog loadingDialog;
    /**
     * Unread-message badge; only its visibility changes, driven by updateMessage.
     */
    private TextView noreadmessageSize;

    // 用户信息
    private UserInfoNew userDetailData;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Registered here and unregistered in onDestroyViewLazy, so onEventMainThread only runs
        // while this view exists.
        EventBus.getDefault().register(this);

        // Must come before every findViewById call in initView and initHeadView, or those lookups
        // have no layout to search.
        setContentView(R.layout.selffragment);

        this.context = getActivity();

        // 初始化 网络等待dialog
        loadingDialog = new LoadingDialog(context);
        // Shown before initUserInfo because both the empty-uid path and the network callbacks
        // dismiss it.
        loadingDialog.show();

        initView();

        initHeadView();

        // Runs after initHeadView because updateUserData writes to tv_name, tv_guanzhu and the
        // other header views, which would still be null otherwise.
        initUserInfo();
    }

    private void initHeadView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_school = (TextView) findViewById(R.id.tv_school);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_background = (ImageView) findViewById(R.id.iv_background);
        rl_guanzhu = (RelativeLayout) findViewById(R.id.rl_guanzhu);
        tv_guanzhu = (TextView) findViewById(R.id.tv_guanzhu);
        rl_fengsi = (RelativeLayout) findViewById(R.id.rl_fengsi);
        tv_fensi = (TextView) findViewById(R.id.tv_fengsi);

        // Both count rows share this fragment's onClick, which tells them apart by view id.
        rl_guanzhu.setOnClickListener(this);
        rl_fengsi.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // These views are only needed for click wiring, so they stay local; only the badge is kept
        // as a field for later updates.
        ImageView iv_edit = (ImageView) findViewById(R.id.iv_edit);
        RelativeLayout rl_message = (RelativeLayout) findViewById(R.id.rl_message);
        RelativeLayout rl_collect = (RelativeLayout) findViewById(R.id.rl_collect);
        RelativeLayout rl_class = (RelativeLayout) findViewById(R.id.rl_class);
        RelativeLayout ask_self = (RelativeLayout) findViewById(R.id.ask_self);
        RelativeLayout rl_invite = (RelativeLayout) findViewById(R.id.rl_invite);
        RelativeLayout rl_aboutself = (RelativeLayout) findViewById(R.id.rl_aboutself);
        RelativeLayout rl_suggest = (RelativeLayout) findViewById(R.id.rl_suggest);
        RelativeLayout rl_setting = (RelativeLayout) findViewById(R.id.rl_setting);
        RelativeLayout rl_selfinfo = (RelativeLayout) findViewById(R.id.rl_selfinfo);
        LinearLayout rl_coupon = (LinearLayout) findViewById(R.id.self_coupon);
        noreadmessageSize = (TextView) findViewById(R.id.show_noread_message);
        iv_edit.setOnClickListener(this);
        rl_message.setOnClickListener(this);
        rl_collect.setOnClickListener(this);
        rl_class.setOnClickListener(this);
        ask_self.setOnClickListener(this);
        rl_invite.setOnClickListener(this);
        rl_aboutself.setOnClickListener(this);
        rl_suggest.setOnClickListener(this);
        rl_setting.setOnClickListener(this);
        rl_selfinfo.setOnClickListener(this);
        rl_coupon.setOnClickListener(this);
        // Sets the badge once from the application-wide counter; being public, the method can be
        // called again from outside to refresh it.
        updateMessage();
    }

    @Override
    public void onClick(View v) {
        // The login flag is read from shared preferences on every click, with false as the default
        // when it is absent, so a logout elsewhere takes effect on the next tap.
        boolean islogin = SharePreferencesUtils.getBoolean(context, "loginStatus", false);

        // While not logged in, every clickable view opens the login screen and none of its own
        // targets is reached.
        if (!islogin) {
            // 没有登录 跳转到登录页面
            Intent intent = new Intent(context, BlendLoginActivity.class);
            startActivity(intent);
        } else {
            switch (v.getId()) {
                case R.id.iv_edit:
                    TCAgent.onEvent(context, "我的栏目行为统计", "编辑个人资料");
                    Intent intent = new Intent(mActivity, SelfEditInfomationActivity.class);
                    intent.putExtra("data", userDetailData);
                    // Once updateUserData has run, userDetailData is no longer null (it is
                    // replaced by a placeholder user), so this toast only appears for clicks made
                    // before the first load finishes.
                    if (userDetailData == null) {
                        ToastUtils.show(context, "用户数据获取失败，无法编辑个人资料！");
                    } else {
                        // Request code 2 falls into the else branch of onActivityResult, so the
                        // profile reloads whatever result the editor returns.
                        startActivityForResult(intent, 2);
                    }
                    break;
                case R.id.rl_guanzhu:
                    TCAgent.onEvent(context, "我的栏目行为统计", "关注");
                    Intent intent2 = new Intent(mActivity, SelfAttentionActivity.class);
                    // The list path is built from the user id; for id 42 it becomes
                    // "/api/users/page?uids=42&role=watcher&", and the fan case differs only in
                    // role=fan.
                    intent2.putExtra("path", "/api/users/page?uids=" + userDetailData.getUser_id() + "&role=watcher&");
                    mActivity.startActivity(intent2);
                    break;
                case R.id.rl_fengsi:
                    TCAgent.onEvent(context, "我的栏目行为统计", "粉丝");
                    Intent intent3 = new Intent(mActivity, FanActivity.class);
                    intent3.putExtra("path", "/api/users/page?uids=" + userDetailData.getUser_id() + "&role=fan&");
                    mActivity.startActivity(intent3);
                    break;
                case R.id.rl_message:
                    TCAgent.onEvent(context, "我的栏目行为统计", "消息通知");
                    Intent intent4 = new Intent(mActivity, SelfMessageActivity.class);
                    intent4.putExtra("title", "消息通知");
                    mActivity.startActivity(intent4);
                    break;
                case R.id.rl_collect:
                    TCAgent.onEvent(context, "我的栏目行为统计", "我的收藏");
                    Intent intent5 = new Intent(mActivity, SelfCollectionActivity.class);
                    intent5.putExtra("title", "我的收藏");
                    mActivity.startActivity(intent5);
                    break;
                case R.id.rl_class:
                    TCAgent.onEvent(context, "我的栏目行为统计", "我的课程");
                    Intent intent6 = new Intent(mActivity, SelfSubjectActivity.class);
                    intent6.putExtra("title", "我的课程");
                    mActivity.startActivity(intent6);
                    break;
                case R.id.ask_self:
                    TCAgent.onEvent(context, "我的栏目行为统计", "我的问答");
                    Intent intent7 = new Intent(mActivity, SelfAskAnswerActivity.class);
                    intent7.putExtra("title", "我的问答");
                    mActivity.startActivity(intent7);
                    break;
                case R.id.self_coupon:
                    TCAgent.onEvent(context, "我的栏目行为统计", "我的优惠券");
                    Intent intent71 = new Intent(mActivity, SelfCouponActivity.class);
                    intent71.putExtra("title", "我的优惠券");
                    mActivity.startActivity(intent71);
                    break;
                case R.id.rl_selfinfo:
                    TCAgent.onEvent(context, "我的栏目行为统计", "个人信息");
                    Intent intent8 = new Intent(mActivity, SelfInfoActivity.class);
                    intent8.putExtra("title", "个人信息");
                    intent8.putExtra("data", userDetailData);
                    // Same guard as the edit case; request code 3 also triggers an unconditional
                    // reload on return.
                    if (userDetailData == null) {
                        ToastUtils.show(context, "用户数据获取失败，无法编辑个人资料！");
                    } else {
                        startActivityForResult(intent8, 3);
                    }
                    break;
                case R.id.rl_invite:
                    TCAgent.onEvent(context, "我的栏目行为统计", "邀请好友");
                    Intent intent9 = new Intent(mActivity, SelfAddFriendsActivity.class);
                    intent9.putExtra("title", "邀请好友");
                    mActivity.startActivity(intent9);
                    break;
                case R.id.rl_aboutself:
                    TCAgent.onEvent(context, "我的栏目行为统计", "关于我们");
                    Intent intent10 = new Intent(mActivity, AboutBondyActivity.class);
                    mActivity.startActivity(intent10);
                    break;
                case R.id.rl_suggest:
                    TCAgent.onEvent(context, "我的栏目行为统计", "意见反馈");
                    Intent intent11 = new Intent(mActivity, SelfSuggestActivity.class);
                    intent11.putExtra("title", "意见反馈");
                    mActivity.startActivity(intent11);
                    break;
                case R.id.rl_setting:
                    TCAgent.onEvent(context, "我的栏目行为统计", "设置");
                    Intent intent12 = new Intent(mActivity, SelfSettingActivity.class);
                    intent12.putExtra("title", "设置");
                    // This is the last case, so no break is needed; unlike most branches it starts
                    // the activity through the fragment rather than mActivity.
                    startActivity(intent12);
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1000 reloads only when the result code is 1; every other request code,
        // including 2 and 3 used above, reloads regardless of the result.
        if (requestCode == 1000) {
            // 从登录进入 没有登录就不刷新了
            if (resultCode == 1) {
                // 刷新用户信息
                initUserInfo();
            }

        } else {
            // 刷新用户信息
            initUserInfo();
        }
    }

    /**
     * 获取用户信息
     */
    private void initUserInfo() {
        // When HttpContants.uids equals the empty string, no request is made: the view draws the
        // not-logged-in placeholder straight away and closes the dialog.
        if ("".equals(HttpContants.uids)) {
            userDetailData = null;
            updateUserData();
            loadingDialog.dismiss();
        } else {
            // 请求用户信息
            SelfRequest.requestUserInfoDetail(HttpContants.uids, new OnPushWithDataListener() {

                @Override
                public void onSuccess(String result) {
                    // A null result leaves both the data and the dialog untouched.
                    if (result != null) {
                        // 解析用户数据
                        UserDetailInfoNew userDetailInfo = JsonUtils.fromJsonToEntity(result, UserDetailInfoNew.class);
                        // Replaces the shared user with whatever the response holds; if that is
                        // null, updateUserData draws the placeholder instead.
                        userDetailData = userDetailInfo.getData();

                        if (userDetailData != null) {
                            Log.i("self", "解析用户数据失败");
                        } else {
                            Log.i("self", "解析失败");
                        }

                        // 更新视图数据
                        updateUserData();

                        // The dialog closes only after the views are updated, so the user never
                        // sees a half-filled header.
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onFail(String failResult) {
                    // On failure the earlier userDetailData is kept and redrawn: still null gives
                    // the placeholder, an earlier successful load is shown again.
                    Log.i("self", "用户信息获取失败！");
                    updateUserData();
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 更新user视图
     */
    private void updateUserData() {
        // The placeholder is stored in the field itself, so later calls and onClick see a non-null
        // user with only a name and school set.
        if (userDetailData == null) {
            userDetailData = new UserInfoNew();
            userDetailData.setDisplay_name("您还未登录");
            userDetailData.setSchool("登录之后拥有更多权限哟！");
            tv_guanzhu.setVisibility(View.VISIBLE);
            tv_fensi.setVisibility(View.VISIBLE);
            // The number is concatenated with "" because TextView.setText(int) would treat a bare
            // int as a string resource id.
            tv_guanzhu.setText(0 + "");
            tv_fensi.setText(0 + "");
        } else {
            // A count of 0 still shows the row; only a missing badges object or a negative count
            // hides it. For example, -1 gives GONE and 5 shows "5".
            if (userDetailData.getBadges() != null && userDetailData.getBadges().getUser_watch_count() >= 0) {
                tv_guanzhu.setText(userDetailData.getBadges().getUser_watch_count() + "");
                rl_guanzhu.setVisibility(View.VISIBLE);
            } else {
                rl_guanzhu.setVisibility(View.GONE);
            }

            // The fan row follows the same rule, but reads getWatch_count where the watch row
            // reads getUser_watch_count.
            if (userDetailData.getBadges() != null && userDetailData.getBadges().getWatch_count() >= 0) {
                tv_fensi.setText(userDetailData.getBadges().getWatch_count() + "");
                rl_fengsi.setVisibility(View.VISIBLE);
            } else {
                rl_fengsi.setVisibility(View.GONE);
            }
        }
        // Runs for both branches, so the placeholder name "您还未登录" is shown when no user data
        // exists.
        tv_name.setText(userDetailData.getDisplay_name() + "");

        if (!(TextUtils.isEmpty(userDetailData.getSchool()))) {
            tv_school.setVisibility(View.VISIBLE);
            tv_school.setText(userDetailData.getSchool() + "");
        } else {
            // INVISIBLE rather than GONE keeps the school line's space, so the header layout does
            // not shift when the school is empty.
            tv_school.setVisibility(View.INVISIBLE);
        }


        // 加载头像
        Glide.with(context)
                .load(StringUtils.Get70x70ImageUrl(userDetailData.getAvatar()))
                .placeholder(R.drawable.placeholder_headimages)
                .error(R.drawable.placeholder_headimages)
                .crossFade()
                .into(iv_avatar);

        // 加载背景
        Glide.with(context)
                .load(StringUtils.Get375x225ImageUrl(userDetailData.getUserCover()))
                .placeholder(R.drawable.self_userbackground_pleholde)
                .error(R.drawable.self_userbackground_pleholde)
                .crossFade()
                .into(iv_background);
    }

    /**
     * 更新消息通知数
     */
    public void updateMessage() {
        // The badge reflects only whether the shared counter is non-zero; the count itself is
        // never displayed here.
        if (BaseProApplication.getInstance().totalNoReadMessageSize != 0) {
            noreadmessageSize.setVisibility(View.VISIBLE);
        } else {
            noreadmessageSize.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with the register call in onCreateViewLazy; without it the bus would keep a
        // reference to this fragment and deliver events to views that no longer exist.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 接受参数
     */
    public void onEventMainThread(SelfParams param) {
        // Any SelfParams event reloads user info; greenrobot EventBus delivers onEventMainThread
        // on the main thread, so the view updates inside initUserInfo are allowed.
        initUserInfo();
    }
}
