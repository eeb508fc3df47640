/*
 * Abstract support-library fragment that ScrollableHelper can ask for its scrollable view, which
 * by default is null. Subclasses must implement scrollToTop, and callers may set or read an
 * OnFramScrollListener.
 */
package com.obvira.control.fragment.common;

import android.support.v4.app.Fragment;
import android.view.View;

import com.cpoopc.scrollablelayoutlib.ScrollableHelper;
import com.obvira.control.interfaces.OnFramScrollListener;

public abstract class BaseScrollFragment extends Fragment implements
		ScrollableHelper.ScrollableContainer {
	protected OnFramScrollListener Listener;

	public abstract void scrollToTop();

	@Override
	public View getScrollableView() {
		return null;
	}

	public OnFramScrollListener getListener() {
		return Listener;
	}

	public void setListener(OnFramScrollListener listener) {
		Listener = listener;
	}

}
