/*
 * Pager adapter over image URLs: each page is a new center-cropped ImageView that Glide fills with
 * the 375x187 variant built by StringUtils.Get375x187ImageUrl. setImageUrls swaps the list and
 * refreshes the pager.
 */
package com.obvira.control.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;

/**
 * Pages through pictures, one full-size image per page.
 */
public class ImageViewpagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 before any call to setImageUrls.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();

    public ImageViewpagerAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given pictures; null shows none. */
    public void setImageUrls(ArrayList<String> imageUrls) {
        // Stores the caller's list itself, so later edits to it show after the next
        // notifyDataSetChanged.
        this.imageUrls = imageUrls != null ? imageUrls : new ArrayList<String>();
        // Required: without it, ViewPager sees the new count with no notice of the change.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(StringUtils.Get375x187ImageUrl(imageUrls.get(position))).into(imageView);
        // Added without explicit layout params, so the container's defaults apply.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
