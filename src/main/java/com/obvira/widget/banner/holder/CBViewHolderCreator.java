/*
 * Factory contract that returns a banner page holder on each call.
 */
package com.obvira.widget.banner.holder;

public interface CBViewHolderCreator<Holder> {
    /**
     * 创建ViewHolder
     */
    Holder createHolder();
}
