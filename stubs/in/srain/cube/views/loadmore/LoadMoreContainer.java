/* Stand-in for the load-more views of cube-sdk (in.srain.cube.views.loadmore), whose served 1.0.44 lacks loadMoreError: a plain stand-in written for this project, only what the app calls. */
package in.srain.cube.views.loadmore;

import android.widget.AbsListView;

/** A view holding a list that asks its LoadMoreHandler for more items. */
public interface LoadMoreContainer {

    void setAutoLoadMore(boolean autoLoadMore);

    void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);

    void setLoadMoreHandler(LoadMoreHandler loadMoreHandler);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
