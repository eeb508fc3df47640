/* Stand-in for the load-more views of cube-sdk (in.srain.cube.views.loadmore), whose served 1.0.44 lacks loadMoreError: a plain stand-in written for this project, only what the app calls. */
package in.srain.cube.views.loadmore;

/** Asked for the next page when the list reaches its end or the footer is tapped. */
public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer loadMoreContainer);
}
