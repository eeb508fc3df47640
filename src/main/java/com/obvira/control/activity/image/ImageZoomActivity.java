package com.obvira.control.activity.image;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obvira.R;
import com.obvira.model.image.ImageItem;

import java.io.File;
import java.util.List;

/**
 * 已选图片大图浏览: pages through the "image_list" extra (local files) from
 * "current_img_position". A tap on a picture closes the screen.
 */
public class ImageZoomActivity extends Activity {

    private List<ImageItem> imageList;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom);
        imageList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        ViewPager viewPager = (ViewPager) findViewById(R.id.image_zoom_viewpager);
        viewPager.setAdapter(new ZoomPagerAdapter());
        viewPager.setCurrentItem(getIntent().getIntExtra("current_img_position", 0));
    }

    private class ZoomPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImageZoomActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            Glide.with(ImageZoomActivity.this).load(new File(imageList.get(position).getSourcePath())).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
