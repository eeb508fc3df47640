package com.obvira.model.activities;

/**
 * The place filter of the events tab (不限, 国内 or 国外), saved with the screen.
 */
public class ActivitiesAddress {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
