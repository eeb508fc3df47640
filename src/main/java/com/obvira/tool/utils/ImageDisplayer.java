package com.obvira.tool.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 本地图片显示: shows a picture picked from the phone with Glide.
 */
public class ImageDisplayer {

    private static ImageDisplayer instance;

    private final Context context;

    private ImageDisplayer(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageDisplayer getInstance(Context context) {
        if (instance == null) {
            instance = new ImageDisplayer(context);
        }
        return instance;
    }

    /**
     * Shows the source picture, cropped to the view; the thumbnail, when there is one, shows
     * while the source loads. Without a source the thumbnail alone is shown.
     */
    public void displayBmp(ImageView imageView, String thumbPath, String sourcePath) {
        boolean hasThumb = !TextUtils.isEmpty(thumbPath);
        if (TextUtils.isEmpty(sourcePath)) {
            if (hasThumb) {
                Glide.with(context).load(new File(thumbPath)).centerCrop().into(imageView);
            }
            return;
        }
        DrawableRequestBuilder<File> request = Glide.with(context).load(new File(sourcePath)).centerCrop();
        if (hasThumb) {
            request = request.thumbnail(Glide.with(context).load(new File(thumbPath)).centerCrop());
        }
        request.into(imageView);
    }
}
