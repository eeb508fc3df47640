/*
 * Write-only form for publishing a share; imageUrls and entity are optional parts set alongside
 * the text and tag.
 */
package com.obvira.model.share;

import com.obvira.model.form.Entity;

import java.util.ArrayList;

/**
 * 发布分享的表单: text, tag (e.g. "post_dynamics") and the uploaded image keys.
 */
public class ShareBondayEntity {
    private String content;
    private String tag;
    private ArrayList<String> imageUrls;
    private Entity entity;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * The list is stored by reference, so changes made to it after this call show in the form.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }
}
