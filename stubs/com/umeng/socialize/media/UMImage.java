/* Stand-in for the Umeng social share SDK 6.x (com.umeng.socialize), not served by any registry: a plain stand-in written for this project, only what the app calls. */
package com.umeng.socialize.media;

import android.content.Context;

/** Image attached to a share: either a web address or a drawable resource. */
public class UMImage {

    private final String imageUrl;
    private final int imageResId;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
        this.imageResId = 0;
    }

    public UMImage(Context context, int imageResId) {
        this.imageUrl = null;
        this.imageResId = imageResId;
    }
}
