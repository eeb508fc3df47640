/*
 * Serializable bundle of share settings with a getter and a setter for each field, except uid,
 * which can only be set. Because it is Serializable, the whole bundle can be passed between
 * screens as one object.
 */
package com.obvira.model.share;

import java.io.Serializable;

/**
 * 分享配置: what PrepareShareActivity shares. With no imageUrl the defaultImageId resource is used.
 */
public class ShareConfigureEntity implements Serializable {
    private String imageUrl;
    private String text;
    private String title;
    private String targetUrl;
    /**
     * Id of the shared item, paired with eType to name which kind of item it is.
     */
    private String eid;
    private String eType;
    /**
     * Has no getter, so once set it is read only through serialization of the object.
     */
    private String uid;
    /**
     * An Android resource id; it stays 0 when never set, since it is a primitive int, so a caller
     * relying on the fallback image must set it.
     */
    private int defaultImageId;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getEid() {
        return eid;
    }

    /** The author's uid. */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * Accessor names are built from the field eType, hence the lower-case e in geteType and
     * seteType.
     */
    public String geteType() {
        return eType;
    }

    public void seteType(String eType) {
        this.eType = eType;
    }

    public int getDefaultImageId() {
        return defaultImageId;
    }

    public void setDefaultImageId(int defaultImageId) {
        this.defaultImageId = defaultImageId;
    }
}
