/*
 * Callback that receives the index of a tapped banner item.
 */
package com.obvira.widget.banner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
