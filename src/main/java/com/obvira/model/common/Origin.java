/*
 * Outgoing data with setters only. etype, oid and title are set by callers and then carried inside
 * an OrigionRef or an ActivitiesConsult.
 */
package com.obvira.model.common;

import java.io.Serializable;

/**
 * 预约的来源
 */
public class Origin implements Serializable {
    private String etype;
    private String oid;
    private String title;

    public void setEtype(String etype) {
        this.etype = etype;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
