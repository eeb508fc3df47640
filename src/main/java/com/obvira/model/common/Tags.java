package com.obvira.model.common;

import java.io.Serializable;

/**
 * 标签: type (e.g. "article"), name (code, e.g. "good_recommend") and the Chinese label.
 */
public class Tags implements Serializable {
    private String type;
    private String name;
    private String cnName;
    private String enName;
    private String tag_id;
    /** The tag_id of the parent tag, "-1" for a root tag. */
    private String parent;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCnName() {
        return cnName;
    }

    public String getEnName() {
        return enName;
    }

    public String getTag_id() {
        return tag_id;
    }

    public String getParent() {
        return parent;
    }
}
