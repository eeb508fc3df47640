/*
 * Holds an advert's Android version string and image URL. It has getters only, so both values must
 * be filled in from outside.
 */
package com.obvira.model.ad;

/**
 * 广告
 */
public class AD {
    private String androidVersion;
    private String imageUrl;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
