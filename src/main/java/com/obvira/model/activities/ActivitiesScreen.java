package com.obvira.model.activities;

import java.util.ArrayList;

/**
 * The type Activities screen.
 */
public class ActivitiesScreen {

    /**
     * Several type entries can be held at once, while acClassData holds a single class entry.
     */
    private ArrayList<Category.CategoryActivityData> acTypeData;
    private Category.CategoryActivityData acClassData;

    /**
     * Every field starts null; each getter returns null until its setter has run.
     */
    private ActivitiesAddress acAddress;
    /**
     * The Edit text.
     */
    private String editText;
    /**
     * The Timecode.
     */
    private String timecode;

    /**
     * Returns the stored list itself, so changes by the caller alter this object's state.
     */
    public ArrayList<Category.CategoryActivityData> getAcTypeData() {
        return acTypeData;
    }

    /**
     * Keeps the given list reference without copying it.
     */
    public void setAcTypeData(ArrayList<Category.CategoryActivityData> acTypeData) {
        this.acTypeData = acTypeData;
    }

    public Category.CategoryActivityData getAcClassData() {
        return acClassData;
    }

    public void setAcClassData(Category.CategoryActivityData acClassData) {
        this.acClassData = acClassData;
    }

    public ActivitiesAddress getAcAddress() {
        return acAddress;
    }

    public void setAcAddress(ActivitiesAddress acAddress) {
        this.acAddress = acAddress;
    }

    /**
     * Gets edit text.
     *
     * @return the edit text
     */
    public String getEditText() {
        return editText;
    }

    /**
     * Sets edit text.
     *
     * @param editText the edit text
     */
    public void setEditText(String editText) {
        this.editText = editText;
    }

    /**
     * Gets timecode.
     *
     * @return the timecode
     */
    public String getTimecode() {
        return timecode;
    }

    /**
     * Sets timecode.
     *
     * @param timecode the timecode
     */
    public void setTimecode(String timecode) {
        this.timecode = timecode;
    }
}
