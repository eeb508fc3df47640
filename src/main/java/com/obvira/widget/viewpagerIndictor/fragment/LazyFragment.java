package com.obvira.widget.viewpagerIndictor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Fragment whose real view is built only once the user can see it.
 * <p>
 * onCreateView returns an empty container. While the fragment is visible to the user (the
 * default outside a ViewPager; inside one, FragmentPagerAdapter marks only the current page
 * visible) onCreateViewLazy runs once and fills the container through setContentView. A page
 * that is off screen gets its view when setUserVisibleHint(true) arrives. onResumeLazy runs
 * each time the lazily created fragment is resumed while visible, and onDestroyViewLazy runs
 * when a view built by onCreateViewLazy is destroyed.
 */
public class LazyFragment extends Fragment {
    private LayoutInflater inflater;
    private Bundle savedState;
    private FrameLayout container;
    private View contentView;
    /** onCreateViewLazy has run for the current view. */
    private boolean lazyCreated;
    /** onResumeLazy has run and no pause or hiding has happened since. */
    private boolean lazyResumed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedState = savedInstanceState;
        this.container = new FrameLayout(inflater.getContext());
        if (getUserVisibleHint()) {
            createLazyView();
        }
        return this.container;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!lazyCreated) {
                // Does nothing until onCreateView has made the container.
                createLazyView();
            } else if (isResumed()) {
                resumeLazy();
            }
        } else {
            lazyResumed = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lazyCreated && getUserVisibleHint()) {
            resumeLazy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        lazyResumed = false;
    }

    @Override
    public void onDestroyView() {
        if (lazyCreated) {
            onDestroyViewLazy();
        }
        lazyCreated = false;
        lazyResumed = false;
        contentView = null;
        container = null;
        inflater = null;
        savedState = null;
        super.onDestroyView();
    }

    /**
     * Builds the fragment's view, normally by calling setContentView. Runs once per view, when
     * the fragment is first visible to the user.
     */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /**
     * Runs when the lazily created fragment is resumed, or becomes visible again while resumed.
     */
    protected void onResumeLazy() {
    }

    /**
     * Runs when a view made by onCreateViewLazy is destroyed.
     */
    protected void onDestroyViewLazy() {
    }

    /**
     * Inflates the layout into the fragment's container, replacing any earlier content.
     */
    protected void setContentView(int layoutResID) {
        if (container == null) {
            throw new IllegalStateException("setContentView must be called from onCreateViewLazy");
        }
        LayoutInflater layoutInflater = inflater != null ? inflater : LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(layoutResID, container, false);
        container.removeAllViews();
        container.addView(view);
        contentView = view;
    }

    /**
     * Looks the id up in the view set by setContentView; null before that or if not found.
     */
    public View findViewById(int id) {
        return contentView != null ? contentView.findViewById(id) : null;
    }

    private void createLazyView() {
        if (lazyCreated || container == null) {
            return;
        }
        lazyCreated = true;
        onCreateViewLazy(savedState);
        if (isResumed()) {
            resumeLazy();
        }
    }

    private void resumeLazy() {
        if (!lazyResumed) {
            lazyResumed = true;
            onResumeLazy();
        }
    }
}
