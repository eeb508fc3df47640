/*
 * Shows one user's profile page: a header with avatar, cover, name, school and four counters,
 * above a paged list of that user's shared posts. onCreate reads the "uid" and "path" extras and
 * inflates the header. It then starts the profile request and the first-page request, whose xUtils
 * callbacks fill the views. Pull-to-refresh reloads page one through getListDataFromServer, and
 * scrolling to the end calls getMoreDataFromServer. pageNumber, total, arrayList, adapter and
 * isupdate are shared by these callbacks and decide what the load-more footer shows. Tapping a
 * counter opens the matching list screen for the same uid.
 */
package com.obvira.control.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obvira.R;
import com.obvira.control.activity.channel.ShareActivity;
import com.obvira.control.activity.music.StarAnchorActivity;
import com.obvira.control.activity.self.SelfAttentionActivity;
import com.obvira.control.adapter.ShareListViewAdapter;
import com.obvira.control.base.BaseActivity;
import com.obvira.control.constants.HttpContants;
import com.obvira.model.channel.ShareBean;
import com.obvira.model.login.UserLoginBean;
import com.obvira.model.login.UserLoginData;
import com.obvira.tool.utils.AlgorithmUtils;
import com.obvira.tool.utils.JsonUtils;
import com.obvira.tool.utils.StringUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class DynamicActivity extends BaseActivity {

  private ImageView iv_background;
  private ImageView iv_avatar;
  private Intent intent;
  private TextView tv_fengsi;
  private TextView tv_guanzhu;
  private TextView tv_dongtai;
  private TextView tv_shipin;
  private TextView tv_name;
  private TextView tv_shcool;
  private RelativeLayout rl_shipin;
  private ListView lv_share;
  private View headView;
  /**
   * Last page requested; starts at 1, is raised before each load-more request and lowered again if
   * that request fails.
   */
  private int pageNumber = 1;
  /**
   * Set true by pull-to-refresh and false by load-more; if it is still true when a further page
   * arrives, parseMoreData clears the list and resets paging first.
   */
  private boolean isupdate = false;
  private ShareListViewAdapter adapter;
  /**
   * Rows shown by the list; replaced by each first-page response and appended to by later pages.
   */
  private ArrayList<ShareBean.ShareData> arrayList;
  /**
   * Item count reported with the first page; together with the page size of 10 it bounds hasMore.
   */
  private int total;
  private LoadMoreListViewContainer loadMoreContainer;
  private PtrClassicFrameLayout frameLayout;
  /**
   * Request path from the intent; uid is appended right after it, so it must end where the uid
   * value belongs in the query.
   */
  private String path = null;
  /**
   * Profile from the header request; null until parseHeadData runs, and read by the video tile's
   * click.
   */
  private UserLoginData headData;
  private String uid;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dynamic);
    // A missing uid extra would be concatenated as the text "null" into every request URL built
    // below.
    uid = getIntent().getStringExtra("uid");
    path = getIntent().getStringExtra("path");
    // The header must be inflated before initView, which attaches it to the list, and before any
    // response, which writes into its views.
    initHeadView();
    getHeadDataFromServer();
    initView();
    initData();
  }

  private void initHeadView() {
    headView = View.inflate(getBaseContext(), R.layout.layout_dynamic_head, null);
    tv_fengsi = (TextView) headView.findViewById(R.id.tv_fengsi);
    tv_guanzhu = (TextView) headView.findViewById(R.id.tv_guanzhu);
    tv_dongtai = (TextView) headView.findViewById(R.id.tv_dongtai);
    tv_shipin = (TextView) headView.findViewById(R.id.tv_shipin);
    RelativeLayout rl_guanzhu = (RelativeLayout) headView.findViewById(R.id.rl_guanzhu);
    RelativeLayout rl_dongtai = (RelativeLayout) headView.findViewById(R.id.rl_dongtai);
    rl_shipin = (RelativeLayout) headView.findViewById(R.id.rl_shipin);
    RelativeLayout rl_fengsi = (RelativeLayout) headView.findViewById(R.id.rl_fengsi);
    rl_shipin = (RelativeLayout) headView.findViewById(R.id.rl_shipin);
    iv_background = (ImageView) headView.findViewById(R.id.iv_background);
    iv_avatar = (ImageView) headView.findViewById(R.id.iv_avatar);
    tv_name = (TextView) headView.findViewById(R.id.tv_name);
    tv_shcool = (TextView) headView.findViewById(R.id.tv_shcool);
    rl_guanzhu.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //关注
        intent = new Intent(DynamicActivity.this, SelfAttentionActivity.class);
        // The trailing '&' leaves the query open for more parameters; this tile asks for
        // role=watcher while the fans tile uses role=fan, both for the same uid.
        intent.putExtra("path", "/api/users/page?uids=" + uid + "&role=watcher&");
        startActivity(intent);
      }
    });
    rl_dongtai.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //动态
        intent = new Intent(DynamicActivity.this, ShareActivity.class);
        // HttpContants.SELFSHARE is joined directly with the uid, so it must end where the uid
        // value goes.
        intent.putExtra("path", HttpContants.SELFSHARE + uid);
        startActivity(intent);
      }
    });
    rl_shipin.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //视频
        intent = new Intent(DynamicActivity.this, StarAnchorActivity.class);
        // headData is filled only by parseHeadData, so this click relies on the profile response
        // having arrived.
        intent.putExtra("StarAnchorUID", uid);
        intent.putExtra("avatar", headData.avatar);
        intent.putExtra("userMediaCover", headData.userMediaCover);
        intent.putExtra("name", headData.name);
        intent.putExtra("school", headData.school);
        startActivity(intent);
      }
    });
    rl_fengsi.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        //粉丝
        intent = new Intent(DynamicActivity.this, FanActivity.class);
        // Same user-page query as the follow tile but with role=fan; FanActivity turns this path
        // into its request URL.
        intent.putExtra("path", "/api/users/page?uids=" + uid + "&role=fan&");
        startActivity(intent);
      }
    });
  }

  private void initView() {
    lv_share = (ListView) findViewById(R.id.lv_brian);
    // The header is added here, before any adapter is set (parseData sets it later), which older
    // ListView versions require.
    lv_share.addHeaderView(headView);
    frameLayout = (PtrClassicFrameLayout) findViewById(R.id.toppicdetail_ptr_frame);
    loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
    frameLayout.setPtrHandler(new PtrHandler() {
      @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only when lv_share is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_share, header);
      }

      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        isupdate = true;
        // refreshComplete runs right after the request is sent, so the refresh header closes
        // before the new page arrives; parseData later replaces the list and adapter.
        initData();
        frameLayout.refreshComplete();
      }
    });
    frameLayout.autoRefresh(false);
    loadMoreContainer.useDefaultHeader();
    loadMoreContainer.setAutoLoadMore(true);
    loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
      @Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Clearing isupdate marks this as a plain next-page load, so parseMoreData appends instead
        // of resetting.
        isupdate = false;
        getMoreDataFromServer();
      }
    });
    RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
    rl_back.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
  }

  private void initData() {
    getListDataFromServer();
  }

  private void getMoreDataFromServer() {
    HttpUtils utils = new HttpUtils();
    // Raised before sending, e.g. from 1 to 2 so the URL asks for page=2&size=10; the failure
    // callback undoes it.
    pageNumber++;
    utils.send(HttpRequest.HttpMethod.GET, StringUtils.GetRequestUrl(path + uid + "&page=" + pageNumber + "&size=10"),
        new RequestCallBack<String>() {

          @Override public void onSuccess(ResponseInfo<String> responseInfo) {
            String result = responseInfo.result;
            parseMoreData(result);
          }

          @Override public void onFailure(HttpException error, String msg) {
            error.printStackTrace();
            // Undoing the increment lets the next load-more retry the same page instead of
            // skipping it.
            pageNumber--;
            loadMoreContainer.loadMoreFinish(isEmpty(arrayList), hasMore());
          }
        });
  }

  private void parseMoreData(String result) {
    Gson gson = JsonUtils.getGson();
    // Only the rows are read here; total keeps the value from the first page.
    ArrayList<ShareBean.ShareData> moreData = gson.fromJson(result, ShareBean.class).data;
    // A refresh started before this page arrived restarts the list: paging goes back to 1 and the
    // old rows are dropped before the new ones are added.
    if (isupdate) {
      pageNumber = 1;
      frameLayout.refreshComplete();
      arrayList.clear();
    }
    // hasMore uses the already raised pageNumber: if getPagerSize yields 3, page 2 still reports
    // more and page 3 does not.
    loadMoreContainer.loadMoreFinish(isEmpty(arrayList), hasMore());
    if (moreData != null) {
      // A missing data field leaves the list unchanged; rows go into the same list instance
      // parseData handed to the adapter.
      arrayList.addAll(moreData);
    }
    adapter.notifyDataSetChanged();
  }

  private void getListDataFromServer() {
    HttpUtils utils = new HttpUtils();
    // Always asks for page 1 with 10 rows, unlike getMoreDataFromServer, which uses pageNumber.
    utils.send(HttpRequest.HttpMethod.GET, StringUtils.GetRequestUrl(path + uid + "&page=1&size=10"), new RequestCallBack<String>() {

      @Override public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        parseData(result);
      }

      @Override public void onFailure(HttpException error, String msg) {
        // On failure the list, adapter and footer keep their current state.
        error.printStackTrace();
      }
    });
  }

  private void parseData(String result) {
    Gson gson = JsonUtils.getGson();
    // The response is parsed twice, once for the rows and once for totalItems; a missing data
    // field leaves arrayList null.
    arrayList = gson.fromJson(result, ShareBean.class).data;
    total = gson.fromJson(result, ShareBean.class).totalItems;
    // the first page was loaded again, so paging starts over
    pageNumber = 1;
    loadMoreContainer.loadMoreFinish(isEmpty(arrayList), hasMore());
    // Every first-page load creates and sets a fresh adapter, so a refresh replaces the previous
    // one.
    adapter= new ShareListViewAdapter(this);
    lv_share.setAdapter(adapter);
    adapter.setDataList(arrayList);
  }

  private boolean hasMore() {
    // True while the current page is below the page count that AlgorithmUtils.getPagerSize derives
    // from total and a page size of 10.
    return pageNumber < AlgorithmUtils.getPagerSize(total, 10);
  }

  private boolean isEmpty(ArrayList<ShareBean.ShareData> data) {
    // Treats null and an empty list alike, so a response without data counts as empty for the
    // footer.
    return data == null || data.size() == 0;
  }

  private void getHeadDataFromServer() {
    HttpUtils utils = new HttpUtils();
    RequestParams params = new RequestParams();
    // sHttpCache is static, so disabling GET caching here affects every later HttpUtils GET in the
    // process, not just this profile request.
    HttpUtils.sHttpCache.setEnabled(HttpRequest.HttpMethod.GET, false);
    params.addHeader("Content-type", "application/json;charset=UTF-8");
    // Unlike the list requests, this call sends the bearer token from HttpContants.TOKEN.
    params.addHeader("Authorization", "Bearer " + HttpContants.TOKEN);
    utils.send(HttpRequest.HttpMethod.GET, StringUtils.GetRequestUrl(HttpContants.SELFINFO + uid + "/info"), params,
        new RequestCallBack<String>() {

          @Override public void onSuccess(ResponseInfo<String> responseInfo) {
            // Rebuilds the request URL only to print it; the response body is what gets parsed.
            String resu = StringUtils.GetRequestUrl(HttpContants.SELFINFO + uid + "/info");
            System.out.println(resu);
            String result = responseInfo.result;
            parseHeadData(result);
          }

          @Override public void onFailure(HttpException error, String msg) {
            error.printStackTrace();
          }
        });
  }

  private void parseHeadData(String result) {
    BitmapUtils backgroundUtils = new BitmapUtils(getBaseContext());
    BitmapUtils avatarUtils = new BitmapUtils(getBaseContext());
    Gson gson = JsonUtils.getGson();
    headData = gson.fromJson(result, UserLoginBean.class).data;
    // A null display_name keeps whatever text the name view already shows, while school is written
    // even when null.
    if (headData.display_name != null) {
      tv_name.setText(headData.display_name);
    }
    tv_shcool.setText(headData.school);
    backgroundUtils.configDefaultLoadFailedImage(R.drawable.weimei_1);
    avatarUtils.configDefaultLoadFailedImage(R.drawable.touxiang);
    // Both images load asynchronously; a failed load shows the drawable configured just above for
    // that view.
    avatarUtils.display(iv_avatar, StringUtils.Get50x50ImageUrl(headData.avatar));
    backgroundUtils.display(iv_background, StringUtils.Get375x225ImageUrl(headData.userMediaCover));
    // A user with no media has the video tile hidden, so it cannot be tapped; the zero is still
    // written to its counter.
    if (headData.mediaNums == 0) {
      rl_shipin.setVisibility(View.GONE);
    } else {
      rl_shipin.setVisibility(View.VISIBLE);
    }
    tv_shipin.setText(headData.mediaNums + "");
    // badges must be present in the response, since its three counters are read without a null
    // check.
    tv_dongtai.setText(headData.badges.getShare_count() + "");
    tv_guanzhu.setText(headData.badges.getUser_watch_count() + "");
    tv_fengsi.setText(headData.badges.getWatch_count() + "");
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }
}
