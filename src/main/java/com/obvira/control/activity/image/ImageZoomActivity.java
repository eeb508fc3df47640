package com.obvira.control.activity.image;

import com.obvira.control.activity.channel.ShowImageViewActivity;
import com.obvira.model.image.ImageItem;

import java.io.File;
import java.util.List;

/**
 * 已选图片大图浏览: pages through the "image_list" extra (local files) from
 * "current_img_position". A tap on a picture closes the screen.
 */
public class ImageZoomActivity extends ShowImageViewActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void addPictures() {
        for (ImageItem item : (List<ImageItem>) getIntent().getSerializableExtra("image_list")) {
            pictures.add(new File(item.getSourcePath()));
        }
    }

    @Override
    protected int getStartPosition() {
        return getIntent().getIntExtra("current_img_position", 0);
    }
}
