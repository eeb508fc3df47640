/*
 * Shows a pull-to-refresh list of items related to one id, loaded page by page through a
 * MusicRelevantModel. setEid must be called before the fragment's activity is created, because
 * initData builds the request URL from eid right after initView. Pulling down asks the model for
 * the first page and reaching the list end asks for the next page. The model's listener then ends
 * both the refresh and the load-more states and hands the page data to the adapter.
 */
package com.obvira.control.fragment.music;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvira.R;
import com.obvira.control.adapter.music.MusicDetailRelevantAdapter;
import com.obvira.control.constants.HttpContants;
import com.obvira.control.interfaces.OnPushDataListener;
import com.obvira.tool.utils.StringUtils;
import com.obvira.widget.cube.music.MusicRelevantModel;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class MusicDetailRelevantFragment extends Fragment
{
    public void setEid(String eid)
    {
        this.eid = eid;
    }

    private Context context;

    private String eid;

    private MusicRelevantModel dataModel;

    private PtrClassicFrameLayout ptrFrameLayout;

    private LoadMoreListViewContainer loadmorelistainer;

    private MusicDetailRelevantAdapter adapter;

    private ListView listviews;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.listview_cube, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initView();
        initData();
    }

    private void initView()
    {
        View view = this.getView();
        // The listener reads ptrFrameLayout, loadmorelistainer and adapter only when it fires, and
        // those fields are assigned further down in this method, so a callback must not arrive
        // before initView returns.
        dataModel = new MusicRelevantModel(new OnPushDataListener()
        {
            @Override
            public void onSuccess()
            {
                ptrFrameLayout.refreshComplete();
                // The first flag lets the container show its empty state, and the second decides
                // whether it keeps offering to load more; when hasMore is false, scrolling to the
                // end stops calling onLoadMore.
                loadmorelistainer.loadMoreFinish(dataModel.getListPageInfo().isEmpty(), dataModel.getListPageInfo()
                        .hasMore());
                adapter.SetList(dataModel.getListPageInfo().getmDataList());
            }

            @Override
            public void onFail()
            {
                // On failure the load-more footer shows a tap-to-retry message with error code 0,
                // and the pull header is released so the user can pull again.
                int errorCode = 0;
                String errorMessage = "加载失败，点击加载更多";
                ptrFrameLayout.refreshComplete();
                loadmorelistainer.loadMoreError(errorCode, errorMessage);
            }
        });
        ptrFrameLayout = (PtrClassicFrameLayout) view.findViewById(R.id.listview_ptr_frame);
        ptrFrameLayout.autoRefresh(false);
        ptrFrameLayout.setPtrHandler(new PtrHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // Pull-down is allowed only when listviews is scrolled to its top; it is passed
                // instead of the content view the library supplies.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listviews, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                dataModel.queryFirstPage();
            }
        });
        loadmorelistainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        loadmorelistainer.useDefaultHeader();
        // With auto load-more on, reaching the end of the list calls onLoadMore without a tap.
        loadmorelistainer.setAutoLoadMore(true);
        loadmorelistainer.setLoadMoreHandler(new LoadMoreHandler()
        {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer)
            {
                dataModel.queryNextPage();
            }
        });
        listviews = (ListView) view.findViewById(R.id.refresh_list_view);
        adapter = new MusicDetailRelevantAdapter(context);
        listviews.setAdapter(adapter);
    }

    private void initData()
    {
        // eid is concatenated as is, so an unset eid becomes the text "null" in the URL.
        String url = StringUtils.GetRequestUrl(HttpContants.VEDIO_RELATED + eid + "?");
        dataModel.setRequestUrl(url);
        // The first page is requested directly, without waiting for a pull gesture.
        dataModel.queryFirstPage();
    }
}
