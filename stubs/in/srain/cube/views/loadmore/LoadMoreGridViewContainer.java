/* Stand-in for the load-more views of cube-sdk (in.srain.cube.views.loadmore), whose served 1.0.44 lacks loadMoreError: a plain stand-in written for this project, only what the app calls. */
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/** Load-more container around a GridViewWithHeaderAndFooter; the footer must be added before setAdapter. */
public class LoadMoreGridViewContainer extends LoadMoreContainerBase {

    public LoadMoreGridViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGridViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooterView(View footer) {
        ((GridViewWithHeaderAndFooter) getAbsListView()).addFooterView(footer, null, false);
    }
}
