/*
 * Lazy-loading fragment base that caches the host activity when created. It sets isExit once
 * onDestroy has run, so subclass code can check whether the fragment is gone.
 */
package com.obvira.control.base;

import android.app.Activity;
import android.os.Bundle;

import com.obvira.widget.viewpagerIndictor.fragment.LazyFragment;

public class BaseFragment extends LazyFragment {
    protected boolean isExit;
    protected Activity mActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isExit = false;
        mActivity = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isExit = true;
    }
}
