/*
 * Shows a video's introduction (title, description, author, coffee count, follow state) as a
 * header above a paged, pull-to-refresh comment list. The host must call setData before the
 * fragment's activity is created, because initListHeadView and initData read musicDetail straight
 * away; setListOnItemInface supplies the handler for other users' comments. onActivityCreated runs
 * initView, initListHeadView, initData and initListener in that order: the header is added to the
 * list created in initView, and the listeners use icons found in the header. Comment data flows
 * through CommentsDataModel, whose callbacks update both the refresh header and the load-more
 * footer. Tapping your own comment offers to delete it; other comments go to the host.
 */
package com.obvira.control.fragment.music;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.control.activity.coffe.CoffeListActivity;
import com.obvira.control.activity.login.BlendLoginActivity;
import com.obvira.control.activity.music.MusicDetailActivity;
import com.obvira.control.activity.music.StarAnchorActivity;
import com.obvira.control.adapter.YouAskChatDetailAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.base.BaseModel;
import com.obvira.model.comment.ActivitiesComment;
import com.obvira.model.login.UserDetailInfoNew;
import com.obvira.model.login.UserInfoNew;
import com.obvira.model.music.MusicDetail;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.SharePreferencesUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.tool.utils.ViewUtils;
import com.obvira.widget.cube.CommentsDataModel;
import com.obvira.widget.glidetransfrom.CropCircleTransformation;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.widget.httpservice.SelfRequest;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

//=====================================================
//视频详情介绍栏
//=====================================================
public class MusicDetailIntroduceFragment extends Fragment implements View.OnClickListener {
    //视频标题
    private TextView tvtitle;
    //视频介绍
    private TextView tvcontent;
    //作者名字
    private TextView up_name;
    //作者介绍
    private TextView up_brief;
    //评论大小
    private TextView comment_size;
    //咖啡大小
    private TextView coffee_size;
    //评论动态数据
    private CommentsDataModel dataModel;
    /**
     * Pull-down header over the comment list; each pull reloads the first comment page.
     */
    private PtrClassicFrameLayout ptrFrameLayout;
    /**
     * Load-more footer; it asks dataModel for the next page when the list reaches its end.
     */
    private LoadMoreListViewContainer loadmorelistainer;
    //评论列表
    private ListView listviews;
    /**
     * Holds only comments, so list positions are one higher than adapter positions because of the
     * header view.
     */
    private YouAskChatDetailAdapter adapter;
    //作者图像
    private ImageView up_iamge;
    //关注
    private ImageView up_attention;
    //查看所有视频
    private ImageView up_allvideo;
    private Context context;
    //视频详情实体
    private MusicDetail musicDetail;
    //上层父Activity
    private MusicDetailActivity.ListOnItemInface itemInface;
    //咖啡数
    private int coffesize = -1;
    //用户ID
    private String uid;

    /**
     * Fragments need a public no-arg constructor, so data arrives through the setters below
     * instead.
     */
    public MusicDetailIntroduceFragment() {

    }

    /**
     * Receives the clicks on comments that do not belong to the current user.
     */
    public void setListOnItemInface(MusicDetailActivity.ListOnItemInface inface) {
        this.itemInface = inface;
    }

    /**
     * Must be called before onActivityCreated, or the header and requests have no video to read.
     */
    public void setData(MusicDetail musicDetail) {
        this.musicDetail = musicDetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.listview_cube, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initView();
        initListHeadView();
        initData();
        initListener();
    }

    private void initListener() {
        up_attention.setOnClickListener(this);
        up_allvideo.setOnClickListener(this);
    }

    //初始化评论列表
    private void initView() {
        View view = getView();
        // On success, closes the refresh header, tells the footer whether the list is empty and
        // whether more pages exist, pushes the model's data list to the adapter, and shows the
        // total count.
        dataModel = new CommentsDataModel(new OnPushDataListener() {
            @Override
            public void onSuccess() {
                ptrFrameLayout.refreshComplete();
                loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo().hasMore());
                adapter.SetYouAskChatDetailList(dataModel.getListPageInfo().getmDataList());
                comment_size.setText("" + dataModel.getListPageInfo().getTotal());
            }

            @Override
            public void onFail() {
                ptrFrameLayout.refreshComplete();
                // Error code 0 with a message inviting a tap to retry loading.
                loadmorelistainer.loadMoreError(0, "加载失败，点击加载更多");
            }
        });
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.listview_ptr_frame);
        ptrFrameLayout.autoRefresh(false);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only counts as a refresh when the comment list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listviews, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                dataModel.queryFirstPage();
            }
        });
        loadmorelistainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        loadmorelistainer.useDefaultHeader();
        loadmorelistainer.setAutoLoadMore(true);
        loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                dataModel.queryNextPage();
            }
        });
        listviews = (ListView) view.findViewById(R.id.refresh_list_view);
        listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so it is ignored and the adapter is read at
                // position - 1; for example, list row 3 is adapter item 2.
                if (position == 0) {
                    return;
                } else {
                    ActivitiesComment.CommentData commentdata = (ActivitiesComment.CommentData) adapter.getItem(position - 1);
                    // Comments owned by HttpContants.uids open the delete prompt; every other
                    // comment is passed to the host through itemInface.
                    if (commentdata.owner.uid.equals(HttpContants.uids)) {
                        deleteComment(commentdata.eid);
                    } else {
                        itemInface.onCommentClick(commentdata);
                    }
                }
            }
        });
        adapter = new YouAskChatDetailAdapter(context);
        listviews.setAdapter(adapter);
    }

    //初始化评论栏头部信息
    private void initListHeadView() {
        // Inflated with no parent, because addHeaderView attaches it to the list at the end of
        // this method.
        View view = LayoutInflater.from(context).inflate(R.layout.list_musicdetail_introduce_headview, null);
        tvtitle = (TextView) view.findViewById(R.id.textTitle);
        tvcontent = (TextView) view.findViewById(R.id.textcontent);
        up_name = (TextView) view.findViewById(R.id.user_textname);
        up_brief = (TextView) view.findViewById(R.id.textprofile);
        comment_size = (TextView) view.findViewById(R.id.commentsize);
        coffee_size = (TextView) view.findViewById(R.id.coffe_size);
        up_iamge = (ImageView) view.findViewById(R.id.user_Iamge);
        up_attention = (ImageView) view.findViewById(R.id.attention);
        up_allvideo = (ImageView) view.findViewById(R.id.see_all);
        tvtitle.setText(musicDetail.getTitle());
        tvcontent.setText(musicDetail.getContent());
        up_name.setText(musicDetail.getAuthor().getDisplay_name());
        up_brief.setText(musicDetail.getProfile());
        coffee_size.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coffee list screen gets an API path keyed by this video's eid.
                String path = "/api/gifts/page?eid=" + musicDetail.getEid();
                Intent intent = new Intent(context, CoffeListActivity.class);
                intent.putExtra("path", path);
                startActivity(intent);
            }
        });
        // Loads the 50x50 avatar variant, cross-fades it in and crops it to a circle.
        Glide.with(context).load(StringUtils.Get50x50ImageUrl(musicDetail.getAuthor().getAvatar())).crossFade().bitmapTransform(new CropCircleTransformation(context)).into(up_iamge);
        listviews.addHeaderView(view);
    }

    //请求初始化数据
    private void initData() {
        //关注框初始化
        ViewUtils.isAttention(false, up_attention);
        //请求评论列表
        String url = StringUtils.GetRequestUrl("/api/comments/page?oid=" + musicDetail.getEid() + "&");
        dataModel.setRequestUrl(url);
        // dataModel needs its URL before the first query, so setRequestUrl comes first.
        dataModel.queryFirstPage();
        //请求咖啡数
        HttpRequest.requestCoffeList(musicDetail.getEid(), new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                BaseModel model = JsonUtils.fromJsonToEntity(result, BaseModel.class);
                // The total count comes from totalItems in the response, not from counting items.
                coffesize = model.getTotalItems();
                coffee_size.setText("共" + coffesize + "杯咖啡");
            }

            @Override
            public void onFail(String failResult) {

            }
        });
        //是否已关注该UP
        uid = musicDetail.getAuthor().getUid();
        SelfRequest.requestUserInfoDetail(uid, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                UserDetailInfoNew data = JsonUtils.fromJsonToEntity(result, UserDetailInfoNew.class);
                if (data != null) {
                    UserInfoNew userDetailData = data.getData();
                    // Updates the follow icon from the watched flag; a null parse result leaves
                    // the icon unchanged.
                    boolean isattention = userDetailData.getInteractInfo().isWatched();
                    ViewUtils.isAttention(isattention, up_attention);
                }
            }

            @Override
            public void onFail(String failResult) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关注事件
            case R.id.attention:
                // The login flag is read from shared preferences and defaults to false, so a user
                // with no stored state is sent to the login screen.
                boolean islogin = SharePreferencesUtils.getBoolean(context, "loginStatus", false);
                if (!islogin) {
                    Intent intent = new Intent(context, BlendLoginActivity.class);
                    context.startActivity(intent);
                } else {
                    // Reads the follow state from the icon's tag, which must already hold a
                    // Boolean. That state is put into the "/watcher/" URL and handed to
                    // ViewUtils.updateAtttion.
                    boolean isattention = (boolean) up_attention.getTag();
                    String url = StringUtils.GetRequestUrl("/api/users/" + uid + "/watcher/" + isattention);
                    ViewUtils.updateAtttion(context, up_attention, url, isattention);
                }
                break;
            //查看所有视频事件（明星主播）
            case R.id.see_all:
                // Opens the author's video screen with a fixed "明星主播" title and the author's uid.
                Intent intent = new Intent(context, StarAnchorActivity.class);
                intent.putExtra("title", "明星主播");
                intent.putExtra("StarAnchorUID", uid);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with result 1 reloads the first comment page; request code 2 with result
        // 1 adds one coffee locally, so "共5杯咖啡" becomes "共6杯咖啡". Any other pair is ignored.
        if (requestCode == 1) {
            if (resultCode == 1) {
                dataModel.queryFirstPage();
            }
        } else if (requestCode == 2) {
            if (resultCode == 1) {
                coffesize = coffesize + 1;
                coffee_size.setText("共" + coffesize + "杯咖啡");
            }
        }
    }

    //删除评论
    private void deleteComment(final String commentId) {
        // The dialog cannot be cancelled by tapping outside, so the user must confirm or cancel.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage("是否删除评论？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCommentRequest(commentId);
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    private void deleteCommentRequest(String commentid) {
        HttpRequest.requestDeleteComment(commentid, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                BaseModel model = JsonUtils.fromJsonToEntity(result, BaseModel.class);
                // Only code 200 counts as success and reloads the first page; any other code shows
                // the server-failure toast, and a transport failure shows the network toast.
                switch (model.getCode()) {
                    case 200:
                        dataModel.queryFirstPage();
                        Toast.makeText(context, "删除成功!", Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        Toast.makeText(context, "删除失败，服务器!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFail(String failResult) {
                Toast.makeText(context, "删除失败，请检查网络!", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
