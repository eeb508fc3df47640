package com.obvira.control.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The type Brian view holder.
 */
public class BrianViewHolder {
    /**
     * The iv picture.
     */
    public   ImageView iv_picture;
    /**
     * The tv title.
     */
    public   TextView tv_title;
    /**
     * The tv brief.
     */
    public   TextView tv_brief;
    /**
     * The tv visited qty.
     */
    public TextView tv_visitedQty;
}
