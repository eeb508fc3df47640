/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry: written for this project, only what the app calls. */
package com.lidroid.xutils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/** Loads images into ImageViews through Glide 3.7.0. */
public class BitmapUtils {

    private final Context context;
    private int loadFailedImage;

    public BitmapUtils(Context context) {
        this.context = context;
    }

    /** Drawable resource shown when a load fails (0 = none). */
    public void configDefaultLoadFailedImage(int resId) {
        this.loadFailedImage = resId;
    }

    /** Loads url into container if it is an ImageView; other views are left alone. */
    public void display(View container, String url) {
        if (!(container instanceof ImageView)) {
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(context).load(url);
        if (loadFailedImage != 0) {
            request = request.error(loadFailedImage);
        }
        request.into((ImageView) container);
    }
}
