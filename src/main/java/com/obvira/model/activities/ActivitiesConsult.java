/*
 * Holds one consultation with its origin, creator and answer target. Only message and origin can
 * be set here, while creator and target have getters only.
 */
package com.obvira.model.activities;

import com.obvira.model.common.Creator;
import com.obvira.model.common.Origin;
import com.obvira.model.common.Target;

/**
 * 活动咨询: a question put to an event's organizer, and its answer (target).
 */
public class ActivitiesConsult {
    private String message;
    private Origin origin;
    private Creator creator;
    /**
     * target has no setter, so it is filled only by outside code that writes the field directly.
     */
    private Target target;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOrigin(Origin origin) {
        this.origin = origin;
    }

    public Creator getCreator() {
        return creator;
    }

    public Target getTarget() {
        return target;
    }
}
