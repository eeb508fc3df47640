/* Stand-in for Android-SpinKit (com.github.ybq.android.spinkit.style.FadingCircle), not served by any registry: a plain stand-in written for this project, only what the app calls. */
package com.github.ybq.android.spinkit.style;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Twelve grey dots on a circle, fading behind the brightest one. The brightest dot follows the
 * drawable level, which an indeterminate ProgressBar cycles from 0 to 10000.
 */
public class FadingCircle extends Drawable {

    private static final int DOT_COUNT = 12;
    private static final int SIZE_DP = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int alpha = 255;

    public FadingCircle() {
        paint.setColor(0xFF888888);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        float outer = Math.min(bounds.width(), bounds.height()) / 2f;
        float dotRadius = outer / 8f;
        float ringRadius = outer - dotRadius;
        int head = getLevel() * DOT_COUNT / 10001;
        for (int i = 0; i < DOT_COUNT; i++) {
            // Dots behind the head fade out, the head is opaque.
            int behind = (head - i + DOT_COUNT) % DOT_COUNT;
            paint.setAlpha(alpha * (DOT_COUNT - behind) / DOT_COUNT);
            double angle = 2 * Math.PI * i / DOT_COUNT - Math.PI / 2;
            canvas.drawCircle(cx + (float) (ringRadius * Math.cos(angle)),
                    cy + (float) (ringRadius * Math.sin(angle)), dotRadius, paint);
        }
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) (SIZE_DP * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public int getIntrinsicHeight() {
        return getIntrinsicWidth();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
