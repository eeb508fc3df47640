/* Stand-in for the load-more views of cube-sdk (in.srain.cube.views.loadmore), whose served 1.0.44 lacks loadMoreError: a plain stand-in written for this project, only what the app calls. */
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** Load-more container around a ListView. */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void addFooterView(View footer) {
        ((ListView) getAbsListView()).addFooterView(footer, null, false);
    }
}
