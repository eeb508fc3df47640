package com.obvira.model.share;

import java.util.ArrayList;

/**
 * 发布分享的表单: text, tag (e.g. "post_dynamics") and the uploaded image keys.
 */
public class ShareBondayEntity {
    private String content;
    private String tag;
    private ArrayList<String> imageUrls;

    public void setContent(String content) {
        this.content = content;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }
}
