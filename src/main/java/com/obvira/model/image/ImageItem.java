package com.obvira.model.image;

import java.io.Serializable;

/**
 * 选中的本地图片: file path and, when known, its thumbnail path. Kept in an Intent extra and as
 * Gson in prefs.
 */
public class ImageItem implements Serializable {
    private String sourcePath;
    private String thumbnailPath;

    public String getSourcePath() {
        return sourcePath;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }
}
