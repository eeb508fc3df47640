/*
 * Full-screen image pager: onCreate fills pictures through addPictures, attaches an
 * ImagePagerAdapter over that list, then jumps to getStartPosition. Both are protected hooks, and
 * ImageZoomActivity overrides them to page through local files instead of host URLs. Every page is
 * a new ImageView that Glide fills, and a tap on it finishes the activity.
 */
package com.obvira.control.activity.channel;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.tool.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片浏览: pages through the "ImageList" extra (image paths relative to the image host),
 * opening at "ImagePosition". A tap on a picture closes the screen.
 */
public class ShowImageViewActivity extends Activity {

    /** What Glide loads for each page. */
    protected List<Object> pictures = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_view);
        // Runs before setAdapter because the adapter reads pictures.size() as it is attached and
        // nothing calls notifyDataSetChanged afterwards, so the list must be complete by then.
        addPictures();
        ViewPager viewPager = (ViewPager) findViewById(R.id.show_image_viewpager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // Set after the adapter, so ViewPager clamps the index to the real pages. For example, 3
        // pictures with position 5 opens the third one.
        viewPager.setCurrentItem(getStartPosition());
    }

    @SuppressWarnings("unchecked")
    protected void addPictures() {
        // The "ImageList" extra is required: without it the loop has no list to iterate.
        for (String path : (List<String>) getIntent().getSerializableExtra("ImageList")) {
            pictures.add(StringUtils.GetImageUrl(path));
        }
    }

    /** The single-image view of a share passes no position, so it opens at the first picture. */
    protected int getStartPosition() {
        return getIntent().getIntExtra("ImagePosition", 0);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are not recycled. Each page gets a fresh ImageView, and destroyItem drops it
            // once the pager discards that page.
            ImageView imageView = new ImageView(ShowImageViewActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Glide accepts both a URL string and a File, which is why pictures holds Object.
            Glide.with(ShowImageViewActivity.this).load(pictures.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
