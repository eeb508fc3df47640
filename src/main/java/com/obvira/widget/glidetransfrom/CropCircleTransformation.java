/*
 * Glide transformation that takes the shorter side of the source as the size. It draws the centred
 * square through a circular mask into a pooled or new ARGB_8888 bitmap, then hands the result back
 * wrapped for the same pool.
 */
package com.obvira.widget.glidetransfrom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/**
 * Glide transformation that crops the middle square of a picture into a circle (avatars).
 */
public class CropCircleTransformation implements Transformation<Bitmap> {

    private final BitmapPool bitmapPool;

    public CropCircleTransformation(Context context) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // The output size follows the source, not outWidth or outHeight, so a 200×100 source gives
        // a 100×100 result.
        int size = Math.min(source.getWidth(), source.getHeight());

        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // A pooled bitmap may still hold old pixels.
        result.eraseColor(0);

        // Shift the picture so that its middle square lands on the result.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Translates by minus half the excess on each axis. For 200×100, x shifts by -50 and y by
        // 0, so source columns 50 to 149 land on the result.
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float r = size / 2f;
        // The circle has radius size/2 and is centred in the square. Pixels outside it stay
        // transparent from the erase.
        new Canvas(result).drawCircle(r, r, r, paint);

        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        // The id is constant, so Glide treats every instance as the same transformation when
        // caching.
        return "CropCircleTransformation()";
    }
}
