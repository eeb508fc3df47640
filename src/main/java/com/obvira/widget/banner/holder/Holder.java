/*
 * Contract for a banner page: it builds its view, then binds data for each position.
 */
package com.obvira.widget.banner.holder;

import android.content.Context;
import android.view.View;

public interface Holder<T> {

    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
