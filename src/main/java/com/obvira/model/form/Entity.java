/*
 * Write-only holder of the shared item's id, image URL, name, text and type; each setter stores
 * its value as given, with no checks, and unset fields stay null.
 */
package com.obvira.model.form;

/**
 * 站内分享所附的内容 (the shared article, video...): sent as the "entity" of a ShareBondayEntity.
 */
public class Entity {
    private String eid;
    private String imageUrl;
    private String name;
    private String content;
    private String etype;

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEtype(String etype) {
        this.etype = etype;
    }
}
