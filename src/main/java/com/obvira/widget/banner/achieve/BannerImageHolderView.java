/*
 * Builds one banner page as an ImageView stretched to the page and loads a relative image path
 * into it with Glide.
 */
package com.obvira.widget.banner.achieve;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvira.widget.banner.holder.Holder;
import com.obvira.tool.utils.StringUtils;

/**
 * One banner page: the picture at the given image path.
 */
public class BannerImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        // The holder keeps this view, so UpdateUI must follow createView on the same instance.
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // The image host is put before the relative path, and crossFade fades the picture in once
        // it has loaded.
        Glide.with(context).load(StringUtils.GetImageUrl(data)).crossFade().into(imageView);
    }
}
