package com.obvira.model.common;

import java.io.Serializable;

/**
 * 主办方: the organizer of an activity or AMA.
 */
public class Organizer implements Serializable {
    private String organizer_id;
    private String title;

    public String getOrganizer_id() {
        return organizer_id;
    }

    public String getTitle() {
        return title;
    }
}
