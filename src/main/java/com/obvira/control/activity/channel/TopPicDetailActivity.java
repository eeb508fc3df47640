/*
 * Shows one article as a WebView header above a pull-to-refresh, load-more list of its comments,
 * with a share button and a comment bar. onCreate shows a loading dialog and builds the list, the
 * CommentsDataModel and the header. It then reads oid, fetches the article for sharing and queries
 * the first comment page, then loads the article page into the header. The dialog closes one
 * second after the page finishes. Tapping a comment makes its author the reply target, and the
 * comment bar opens EditCommentsActivity under request code 1. Returning from it reloads the first
 * comment page.
 */
package com.obvira.control.activity.channel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvira.R;
import com.obvira.control.activity.comment.EditCommentsActivity;
import com.obvira.control.activity.share.PrepareShareActivity;
import com.obvira.control.adapter.YouAskChatDetailAdapter;
import com.obvira.control.base.BaseOtherActivity;
import com.obvira.control.dialog.common.LoadingDialog;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.control.interfaces.OnPushWithDataListener;
import com.obvira.model.channel.ArticleDetilBean;
import com.obvira.model.comment.ActivitiesComment;
import com.obvira.model.comment.PostComments;
import com.obvira.model.form.UserRef;
import com.obvira.model.share.ShareConfigureEntity;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.CommentsDataModel;
import com.obvira.widget.httpservice.HttpRequest;
import com.obvira.control.constants.HttpContants;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class TopPicDetailActivity extends BaseOtherActivity {
    private PtrClassicFrameLayout frameLayout;
    private LoadMoreListViewContainer loadMoreContainer;
    private ListView listview;
    private CommentsDataModel dataModel;
    private YouAskChatDetailAdapter adapter;
    private ShareConfigureEntity entity;
    private String imageurl,title,oid;
    private WebView webView;
    /**
     * Made when the activity is constructed; it runs the delayed dismiss of the loading dialog.
     */
    private Handler handler=new Handler();
    private LoadingDialog loadingDialog;
    private TextView sendcontent;
    private ImageView sendview,faceview;
    /**
     * Null means the next post is a plain comment; otherwise it holds the uid and name of the
     * author being replied to. Set by updateStatus and read by onClick.
     */
    private UserRef userRef;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_pic_detail);
        loadingDialog=new LoadingDialog(context);
        loadingDialog.show();
        initView();
        initData();
        // Must follow initView, which finds webView in the header, and initData, which reads oid
        // used in the page path.
        initWebView();
        initBottom();
    }

    private void initBottom() {
        sendcontent=(TextView)findViewById(R.id.comments_textview);
        faceview=(ImageView)findViewById(R.id.comment_smile);
        sendview=(ImageView)findViewById(R.id.comment_send);
        sendcontent.setOnClickListener(this);
        faceview.setOnClickListener(this);
        sendview.setOnClickListener(this);
    }

    private void initWebView() {
        // Built as WEBVIEWEB + WEBVIEWPATH + oid + "&from=app", so oid must already hold the
        // intent extra.
        String path=HttpContants.WEBVIEWEB + HttpContants.WEBVIEWPATH + oid+"&"+"from=app";
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webView.setWebViewClient(new WebViewClient(){
            public void onPageFinished(WebView view, String url){
               // onPageFinished can fire more than once for one load, and each call schedules its
               // own dismiss 1000 ms later.
               handler.postDelayed(new Runnable() {
                   @Override
                   public void run() {
                       loadingDialog.dismiss();
                   }
               },1000);
            }
        });
        webView.loadUrl(path);
    }

    private void initView() {
        // On success, the pull refresh ends and the footer learns whether the list is empty and
        // has more pages. The data model's list then replaces the adapter's rows. On failure, the
        // refresh ends and the footer shows error code 0 with a tap-to-retry message.
        dataModel=new CommentsDataModel(new OnPushDataListener() {
            @Override
            public void onSuccess() {
                frameLayout.refreshComplete();
                loadMoreContainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(),dataModel.getListPageInfo().hasMore());
                adapter.SetYouAskChatDetailList(dataModel.getListPageInfo().getmDataList());
            }
            @Override
            public void onFail() {
                frameLayout.refreshComplete();
                loadMoreContainer.loadMoreError(0,"加载失败，点击加载更多");
            }
        });
        frameLayout=(PtrClassicFrameLayout)findViewById(R.id.toppicdetail_ptr_frame);
        loadMoreContainer=(LoadMoreListViewContainer)findViewById(R.id.load_more_list_view_container);
        listview=(ListView)findViewById(R.id.toppicdetail_list_view);
        frameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when listview itself is scrolled to its top, checked
                // on the list rather than on the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listview, header);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                dataModel.queryFirstPage();
            }
        });
        frameLayout.autoRefresh(false);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setAutoLoadMore(true);
        // With auto load-more on, reaching the end of the list calls queryNextPage for the
        // following page.
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                dataModel.queryNextPage();
            }
        });
        // The header is inflated without a parent, and its WebView becomes the webView field that
        // initWebView fills.
        View view= LayoutInflater.from(context).inflate(R.layout.toppic_list_headview,null);
        webView=(WebView)view.findViewById(R.id.topPicWebView);
        // The header is added before setAdapter, which older Android versions require.
        listview.addHeaderView(view);
        adapter=new YouAskChatDetailAdapter(context);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the web view header takes list position 0
                ActivitiesComment.CommentData commentdata=(ActivitiesComment.CommentData)adapter.getItem(position-1);
                // The tapped comment becomes the reply target, and the input hint changes to name
                // its author.
                updateStatus(commentdata);
            }
        });
    }

    private void initData() {
        // Read from the "oid" extra that TopPicAdapter puts on the intent. Both requests below and
        // the web page path depend on it.
        oid=fromIntent2String("oid");
        adapter.setUid(oid);
        String path="/api/articles/"+oid;
        // Fetches the article only to build the share configuration.
        HttpRequest.CommonURLGetRequest(StringUtils.GetRequestUrl(path), new OnPushWithDataListener() {
            @Override
            public void onSuccess(String result) {
                ArticleDetilBean bean= JsonUtils.fromJsonToEntity(result, ArticleDetilBean.class);
                 // entity is built only when this request succeeds. onFail leaves it unset, and
                 // the share button then opens nothing. An article without images shares none.
                 String imageurl=bean.getData().getImages()==null||bean.getData().getImages().isEmpty()?null:bean.getData().getImages().get(0);
                 String title=bean.getData().getTitle();
                // The share text and title both come from the article title. The image URL goes
                // through Get100x100ImageUrl, the target is article.html for this oid, and the
                // entity type is "article".
                entity=new ShareConfigureEntity();
                entity.setImageUrl(StringUtils.Get100x100ImageUrl(imageurl));
                entity.setText(title);
                entity.setTitle(title);
                entity.setTargetUrl(StringUtils.GetShareUrl("article.html",oid));
                entity.setEid(oid);
                entity.seteType("article");
            }
            @Override
            public void onFail(String failResult) {
            }
        });
        // Comments are paged by the article id.
        String url="/api/comments/page?oid="+oid+"&";
        dataModel.setRequestUrl(StringUtils.GetRequestUrl(url));
        dataModel.queryFirstPage();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, showing the inherited share button and binding its click listener
        // again.
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity == null) {
                    return;
                }
                Intent intent=new Intent(context, PrepareShareActivity.class);
                // entity goes into the intent under "ShareConfigureEntity", so
                // PrepareShareActivity reads it from that key.
                intent.putExtra("ShareConfigureEntity",entity);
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
        // Request code 1 matches both startActivityForResult calls in onClick. Any return under
        // it, posted or not, reloads the first comment page.
        if(requestCode==1){
            // A posted reply ends the reply, so the next post is a plain comment again.
            if(resultCode==1){
                updateStatus(null);
            }
            dataModel.queryFirstPage();
        }
    }
    private void updateStatus(ActivitiesComment.CommentData commentdata){
        // Null resets to a plain comment with the default hint. A comment sets userRef from its
        // uid and owner display name and shows a "reply to" hint with that name.
        if(commentdata==null){
            userRef=null;
            sendcontent.setHint("在这里说点什么吧!");
        }else{
            userRef=new UserRef();
            userRef.setUid(commentdata.uid);
            userRef.setName(commentdata.owner.display_name);
            sendcontent.setHint("回复："+commentdata.owner.display_name);
        }
    }
    @Override
    public void onClick(View v) {
        // Each click builds a PostComments that targets /api/articles/{oid}/comment. Replycode 1
        // marks a plain comment, and replycode 2 marks a reply that carries userRef.
        super.onClick(v);
        Intent intent = new Intent(context, EditCommentsActivity.class);
        PostComments postComments = new PostComments();
        postComments.setCommentpath(StringUtils.GetRequestUrl("/api/articles/"+oid+"/comment"));
        if (userRef == null) {
            postComments.setReplycode(1);
        } else {
            postComments.setReplycode(2);
            postComments.setUserRef(userRef);
        }
        switch (v.getId()){
            case R.id.comments_textview:
                intent.putExtra("PostComments", postComments);
                startActivityForResult(intent, 1);
                break;
            case R.id.comment_smile:
                // The smile icon opens the same editor with the face panel requested.
                postComments.setFaceStatus(true);
                intent.putExtra("PostComments", postComments);
                startActivityForResult(intent, 1);
                break;
            case  R.id.comment_send:
                // The send icon only shows a toast saying nothing has been typed yet; it posts
                // nothing.
                Toast.makeText(context,"还没有输入问题哟，么么哒！",Toast.LENGTH_SHORT).show();
                break;
        }

    }
}
