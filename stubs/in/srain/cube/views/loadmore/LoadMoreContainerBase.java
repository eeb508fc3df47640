/* Stand-in for the load-more views of cube-sdk (in.srain.cube.views.loadmore), whose served 1.0.44 lacks loadMoreError: a plain stand-in written for this project, only what the app calls. */
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps the AbsListView declared inside it in XML and keeps a text footer under the list. The
 * handler is asked for the next page when the list stops scrolling at its end (auto mode) or
 * when the footer is tapped; never while a page is loading, and not once the last page has come.
 * After an error only a tap on the footer retries.
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    private static final String TEXT_LOADING = "加载中…";
    private static final String TEXT_CLICK_TO_LOAD = "点击加载更多";
    private static final String TEXT_NO_MORE = "没有更多了";
    private static final String TEXT_ERROR = "加载失败，点击重试";

    private AbsListView absListView;
    private TextView footerText;
    private LoadMoreHandler loadMoreHandler;
    private AbsListView.OnScrollListener onScrollListener;
    private boolean autoLoadMore = true;
    private boolean loading;
    private boolean hasMore;
    private boolean emptyResult = true;
    private boolean loadError;
    private String errorMessage;
    private boolean atEnd;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                absListView = (AbsListView) getChildAt(i);
                break;
            }
        }
        absListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
                if (scrollState == SCROLL_STATE_IDLE && atEnd && autoLoadMore) {
                    tryLoadMore(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The last adapter position (the footer) is on screen.
                atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            }
        });
    }

    /** The list found among the children when the layout was inflated. */
    protected AbsListView getAbsListView() {
        return absListView;
    }

    /** Adds the footer view to the list. */
    protected abstract void addFooterView(View footer);

    /** Adds the text footer (cube-sdk names this useDefaultHeader although it is a footer). */
    public void useDefaultHeader() {
        FrameLayout footer = new FrameLayout(getContext());
        footer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        footerText = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        footerText.setPadding(0, padding, 0, padding);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextColor(0xFF999999);
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLoadMore(true);
            }
        });
        // The text sits in a frame so that hiding it leaves a footer of no height.
        footer.addView(footerText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addFooterView(footer);
        updateFooter();
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Scroll events of the list are passed on to this listener. */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler) {
        this.loadMoreHandler = loadMoreHandler;
    }

    /** A page has arrived; hasMore tells whether another one can be asked for. */
    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        loadError = false;
        this.emptyResult = emptyResult;
        this.hasMore = hasMore;
        updateFooter();
    }

    /** A page failed; the footer shows the message and a tap asks again. */
    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        loadError = true;
        this.errorMessage = errorMessage;
        updateFooter();
    }

    private void tryLoadMore(boolean byClick) {
        if (loading || loadMoreHandler == null) {
            return;
        }
        if (loadError ? !byClick : !hasMore) {
            return;
        }
        loading = true;
        loadError = false;
        updateFooter();
        loadMoreHandler.onLoadMore(this);
    }

    private void updateFooter() {
        if (footerText == null) {
            return;
        }
        String text = null;
        if (loading) {
            text = TEXT_LOADING;
        } else if (loadError) {
            text = TextUtils.isEmpty(errorMessage) ? TEXT_ERROR : errorMessage;
        } else if (hasMore) {
            text = TEXT_CLICK_TO_LOAD;
        } else if (!emptyResult) {
            text = TEXT_NO_MORE;
        }
        footerText.setText(text);
        footerText.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }
}
