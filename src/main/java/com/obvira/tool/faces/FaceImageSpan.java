package com.obvira.tool.faces;

import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * 表情图片: the picture that stands for a face code in the text.
 */
public class FaceImageSpan extends ImageSpan {

    public FaceImageSpan(Bitmap bitmap) {
        super(bitmap);
    }
}
