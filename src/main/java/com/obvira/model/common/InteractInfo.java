/*
 * Holds three read-only flags for the current user. The class is Serializable so the flags can
 * travel with their entry.
 */
package com.obvira.model.common;

import java.io.Serializable;

/**
 * 当前用户与条目的互动状态: collected, watched (following the author), praised.
 */
public class InteractInfo implements Serializable {
    /**
     * Each flag defaults to false when the data never sets it.
     */
    private boolean collected;
    private boolean watched;
    private boolean praised;

    public boolean isCollected() {
        return collected;
    }

    public boolean isWatched() {
        return watched;
    }

    public boolean isPraised() {
        return praised;
    }
}
