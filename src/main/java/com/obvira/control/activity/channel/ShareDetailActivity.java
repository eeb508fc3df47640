/*
 * Shows one shared post as a header row above a pull-to-refresh, auto-paging list of its comments.
 * The header holds the author, text, images or a linked target, counts, and like and follow
 * buttons. onCreate builds the list, adds the header to it and wires the comment bar, then starts
 * two separate loads: the post detail for the "ShareEid" extra, and the first comment page through
 * CommentsDataModel, whose callbacks feed the adapter. The detail is kept in shareData and drives
 * the header and the like, follow and comment requests; like and follow send the inverse of a
 * cached flag and then reload the detail. Tapping a comment or the header sets or clears userRef,
 * which decides whether the editor, opened with request code 1, writes a reply or a top-level
 * comment.
 */
package com.obvira.control.activity.channel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.obvira.R;
import com.obvira.control.activity.comment.EditCommentsActivity;
import com.obvira.control.adapter.ShareGridViewAdapter;
import com.obvira.control.adapter.YouAskChatDetailAdapter;
import com.obvira.control.base.BaseFragmentActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.channel.ShareBean;
import com.obvira.model.channel.ShareDataDetail;
import com.obvira.model.comment.ActivitiesComment;
import com.obvira.model.comment.PostComments;
import com.obvira.model.form.UserRef;
import com.obvira.tool.utils.DateUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.CommentsDataModel;
import com.obvira.widget.customview.GridViewInScorllView;
import com.obvira.widget.httpservice.ChannelRequest;
import com.obvira.widget.httpservice.HttpRequest;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * 分享详情页面
 */
public class ShareDetailActivity extends BaseFragmentActivity {

    private TextView sendcontent;
    private ImageView faceview;
    private ImageView sendview;

    /**
     * Both flags are copied from the last detail response in updateHeadView; the like and follow
     * requests send their negation, so they follow server state rather than local taps.
     */
    private boolean isAttention = false;
    private boolean ispraised = false;

    /**
     * Null until requestShareDetail succeeds; onClick checks for this, while putDataLike and
     * putDataAboutAttention read it directly.
     */
    private ShareBean.ShareData shareData;
    /**
     * 点击item中的userref
     */
    private UserRef userRef;


    private CommentsDataModel dataModel;
    private YouAskChatDetailAdapter  adapter;
    private ListView listviews;
    private PtrClassicFrameLayout ptrFrameLayout;
    private LoadMoreListViewContainer loadmorelistainer;
 
    private TextView tv_comment_count,tv_share_count,tv_name,tv_school,tv_title,tv_time;
    private ImageView iv_avatar,iv_guanzhu,iv_shu,iv_heng;
    private ImageView tv_like;
    private GridViewInScorllView share_gridview;

    private BitmapUtils utils;

    /** 分享目标显示*/
    private ImageView iv_target;
    private TextView tv_content;
    private RelativeLayout rl_target;
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any view work because updateHeadView uses it to load the avatar, target
        // and single images.
        utils = new BitmapUtils(getBaseContext());
        setContentView(R.layout.activity_share_second);
        // initView must come first because initListHeadView adds the header to listviews, which
        // initView assigns; initData comes last because it queries through dataModel and its
        // detail callback fills the header views.
        initView();
        initListHeadView();
        initBottom();
        initData();
    }

    private void initBottom() {
        sendcontent = (TextView) findViewById(R.id.comments_textview);
        faceview = (ImageView) findViewById(R.id.comment_smile);
        sendview = (ImageView) findViewById(R.id.comment_send);

        sendcontent.setOnClickListener(this);
        faceview.setOnClickListener(this);
        sendview.setOnClickListener(this);
    }

    private void initListHeadView() {
        // Inflated without a parent and added as the list's first row at the end of this method,
        // so it scrolls with the comments.
        View view = View.inflate(getBaseContext(), R.layout.share_head,null);
        iv_avatar  = (ImageView) view.findViewById(R.id.iv_avatar);
        iv_guanzhu = (ImageView) view.findViewById(R.id.iv_guanzhu);
        tv_name    = (TextView) view.findViewById(R.id.tv_name);
        tv_school  = (TextView) view.findViewById(R.id.tv_school);
        tv_title   = (TextView)view.findViewById(R.id.tv_title);
        tv_like    = (ImageView) view.findViewById(R.id.share_like);
        tv_time    = (TextView) view.findViewById(R.id.tv_time);
        tv_comment_count = (TextView) view.findViewById(R.id.tv_visitedQty);
        tv_share_count =   (TextView) view.findViewById(R.id.tv_sharedQty);

        rl_target = (RelativeLayout) view.findViewById(R.id.rl_target);
        share_gridview = (GridViewInScorllView) view.findViewById(R.id.share_gridview);
        iv_target      = (ImageView) view.findViewById(R.id.iv_target);
        tv_content     = (TextView) view.findViewById(R.id.tv_target_content);
        iv_shu = (ImageView) view.findViewById(R.id.iv_shu);
        iv_heng = (ImageView) view.findViewById(R.id.iv_heng);

        tv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from putDataLike, including the one thrown when shareData is still
                // null, is printed and the tap has no other effect.
                try {
                    putDataLike();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        iv_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // As with the like button, but the exception is dropped without printing.
                try {
                    putDataAboutAttention();
                } catch (Exception e) {

                }
            }
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the header outside its buttons clears the reply target, so the next
                // comment goes to the post itself.
                updateStatus(null);
            }
        });


        listviews.addHeaderView(view);
    }

    private void initView() {
        // ptrFrameLayout, loadmorelistainer and adapter are assigned further down this method;
        // these callbacks run only after a query completes, when all three are set.
        dataModel = new CommentsDataModel(new OnPushDataListener() {
            @Override
            public void onSuccess() {
                ptrFrameLayout.refreshComplete();
                // Emptiness and whether another page exists decide whether the footer keeps
                // loading more automatically.
                loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo().hasMore());
                adapter.SetYouAskChatDetailList(dataModel.getListPageInfo()
                        .getmDataList());
            }

            @Override
            public void onFail() {
                ptrFrameLayout.refreshComplete();
                // A fixed code of 0 is passed with a message telling the user that tapping
                // retries.
                int errorCode = 0;
                String errorMessage = "加载失败，点击加载更多";
                loadmorelistainer.loadMoreError(errorCode, errorMessage);
            }
        });
        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.listview_ptr_frame);
        ptrFrameLayout.autoRefresh(false);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // listviews is read when a pull starts, not here, so its assignment later in this
                // method is in place by then.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listviews, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads only the comments; the header detail is not requested
                // again.
                dataModel.queryFirstPage();
            }
        });

        loadmorelistainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        loadmorelistainer.useDefaultHeader();
        loadmorelistainer.setAutoLoadMore(true);
        loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Triggered at the list bottom; asks the same model for the following page.
                dataModel.queryNextPage();
            }
        });

        listviews = (ListView) findViewById(R.id.refresh_list_view);

        adapter = new YouAskChatDetailAdapter(context);
        listviews.setAdapter(adapter);
        listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表带有头部视图，位置需减一
                ActivitiesComment.CommentData data = (ActivitiesComment.CommentData) adapter.getItem(position-1);
                updateStatus(data);
            }
        });

    }

    private void initData() {
        // The same id keys both the detail request and the comment list URL.
        String eid = getIntent().getStringExtra("ShareEid");
        requestShareDetail(eid);
        // The URL has to be set before queryFirstPage, since the model uses it for every page it
        // loads.
        dataModel.setRequestUrl(StringUtils.GetRequestUrl(HttpContants.VEDIO_COMMENT + eid + "&"));
        dataModel.queryFirstPage();
    }

    private void requestShareDetail(String eid) {
        try {
            ChannelRequest.requestShareDetail(eid, new OnPushWithDataListener() {
                @Override
                public void onSuccess(String result) {
                    // Each success replaces shareData, including the reloads after a like or
                    // follow, and redraws the header from it.
                    shareData = JsonUtils.fromJsonToEntity(result, ShareDataDetail.class).getData();
                    updateHeadView(shareData);
                }

                @Override
                public void onFail(String failResult) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //评论成功后进行首页刷新
        if (requestCode == 1) {
            dataModel.queryFirstPage();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The comment path reads shareData, which is only set after the detail request succeeds,
        // so the comment bar does nothing until the detail has loaded.
        if (shareData == null) {
            return;
        }

        Intent intentnew = new Intent(context, EditCommentsActivity.class);
        PostComments postComments = new PostComments();
        // The comment path is built from getPost_id, whereas the like request uses getEid.
        postComments.setCommentpath(StringUtils.GetRequestUrl("/api/posts/" + shareData.getPost_id() + "/comment"));
        //如果来源是点击item中内容，传入replycode与UserRef
        if (userRef == null) {
            // Code 1 comments on the post; code 2 is a reply and carries the selected commenter's
            // userRef.
            postComments.setReplycode(1);
        } else {
            postComments.setReplycode(2);
            postComments.setUserRef(userRef);
        }
        switch (v.getId()) {
            case R.id.comments_textview:
                //打开评论输入界面
                intentnew.putExtra("PostComments", postComments);
                startActivityForResult(intentnew, 1);
                break;
            case R.id.comment_smile:
                //打开表情界面
                postComments.setFaceStatus(true);
                intentnew.putExtra("PostComments", postComments);
                startActivityForResult(intentnew, 1);
                break;
            case R.id.comment_send:
                // The send button only shows a toast; no request is made here.
                Toast.makeText(context, "还没有输入问题哟，么么哒！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
    /**
     * 根据分享详情更新头部视图
     */

    private void updateHeadView(ShareBean.ShareData shareData) {
        // 判断显示什么界面
        if(shareData.getTarget() != null && !TextUtils.isEmpty(shareData.getTarget().getEid())){
            // A target with a non-empty eid takes precedence over any images: the grid and both
            // single-image views are hidden and only the target block is shown.
            share_gridview.setVisibility(View.GONE);
            iv_shu.setVisibility(View.GONE);
            iv_heng.setVisibility(View.GONE);
            rl_target.setVisibility(View.VISIBLE);
            utils.display(iv_target,shareData.getTarget().getImageUrl());
            tv_content.setText(shareData.getTarget().getContent());
        }else{
            rl_target.setVisibility(View.GONE);
            // Without a target, a null or empty list hides all media, two or more URLs fill the
            // grid, and exactly one is shown in iv_heng through GetImageUrl.
            if(shareData.getImageUrls() == null || shareData.getImageUrls().isEmpty()){
                share_gridview.setVisibility(View.GONE);
                iv_shu.setVisibility(View.GONE);
                iv_heng.setVisibility(View.GONE);
                rl_target.setVisibility(View.GONE);
            }else if(shareData.getImageUrls().size() >= 2){
                // In both image branches iv_shu's visibility is left as it was.
                share_gridview.setVisibility(View.VISIBLE);
                iv_heng.setVisibility(View.GONE);
                ShareGridViewAdapter adapter = new ShareGridViewAdapter(getBaseContext(),shareData.getImageUrls());
                share_gridview.setAdapter(adapter);
            }else{
                iv_heng.setVisibility(View.VISIBLE);
                share_gridview.setVisibility(View.GONE);
                utils.display(iv_heng,StringUtils.GetImageUrl(shareData.getImageUrls().get(0)));
            }
        }

        utils.display(iv_avatar, StringUtils.Get50x50ImageUrl(shareData.getCreator().getAvatar()));
        tv_name.setText(shareData.getCreator().getDisplay_name());
        // The creation date is divided by 1000 before formatting, e.g. 1500000000000 becomes
        // 1500000000.
        tv_time.setText(""+ DateUtils.convertTimeToFormat(shareData.getCreate_date()/1000L));
        // 判断标题
        if (TextUtils.isEmpty(shareData.getTitle())) {
            tv_title.setVisibility(View.GONE);
        }else{
            tv_title.setVisibility(View.VISIBLE);
            tv_title.setText(shareData.getTitle());
        }

        // The empty-string prefix turns the int into text; setText with a bare int would treat it
        // as a resource id.
        tv_comment_count.setText(""+shareData.getBadges().getComment_count());
        // The share-count view shows the praise count.
        tv_share_count.setText(""+shareData.getBadges().getPraise_count());
        tv_school.setText(""+shareData.getCreator().getSchool());
        // Reloaded on every detail response, so after a like or follow round trip the next tap
        // sends the opposite value again.
        ispraised = shareData.getInteractInfo().isPraised();
        isAttention = shareData.getInteractInfo().isWatched();
        showPraiedStatus(ispraised,tv_like);
        changeAttentionPic(isAttention, iv_guanzhu);

    }


    // 动态改变点赞按钮的状态
    private void showPraiedStatus(boolean ispraised,View view){
        // The state is shown by swapping the view's background drawable, not its image source.
        if (ispraised){
            view.setBackgroundResource(R.drawable.like);
        }else{
            view.setBackgroundResource(R.drawable.liken);
        }

    }
    // 动态改变关注的状态
    private void changeAttentionPic(boolean isattention,View view){

        if (isattention){
            view.setBackgroundResource(R.drawable.guanzhu);
        }else {
            view.setBackgroundResource(R.drawable.guanzhu_no);
        }
    }

    // 更新状态

    private  void updateStatus(ActivitiesComment.CommentData commentData){

        // The header click passes null; a list item click passes that row's comment.
        if (commentData == null){
            // 不回复具体评论，清空回复对象

            userRef = null;
            sendcontent.setHint("在这里说点什么吧!");
        }else {
            // A fresh UserRef is built from the comment's uid and owner name; commentData.owner
            // must be non-null here.
            userRef = new UserRef();
            userRef.setUid(commentData.uid);
            userRef.setName(commentData.owner.display_name);
            sendcontent.setHint("回复：" + commentData.owner.display_name);
        }

    }

    /**
     * 点赞
     */

    private void putDataLike() throws Exception {
        // With ispraised false the path ends in "/praiser/true", with true in "/praiser/false";
        // the flag is not flipped locally and changes only when the reload in onSuccess reaches
        // updateHeadView.
        String likeApi = "/api/posts/" + shareData.getEid() + "/"+"praiser"+"/" + !ispraised;
        String url = StringUtils.GetRequestUrl(likeApi);
        HttpRequest.requestLikes(url, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                // The whole detail is reloaded so the counts and the like icon come from the
                // server.
                requestShareDetail(shareData.getEid());
            }

            @Override
            public void onFail(String failResult) {

            }
        });

    }

    /**
     * 发送关注请求
     */

    private void putDataAboutAttention() throws Exception{

        // Following targets the post creator's uid, not the post, with the same negation of the
        // cached flag.
        String watchApi = "/api/users/"+shareData.getCreator().getUid()+"/"+"watcher"+"/"+!isAttention;
        String url = StringUtils.GetRequestUrl(watchApi);
        HttpRequest.requestAttention(url, new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                // As after a like, the detail reload refreshes isAttention and the follow icon.
                requestShareDetail(shareData.getEid());

            }

            @Override
            public void onFail(String failResult) {

            }
        });
    }


}
