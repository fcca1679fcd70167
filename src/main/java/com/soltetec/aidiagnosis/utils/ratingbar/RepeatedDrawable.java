/*
 * Draws one image repeatedly across its bounds, scaled so that the image height fills the bounds
 * height. A negative repeatCount tiles the image edge to edge. Otherwise the width is split into
 * repeatCount equal cells, with one image centred in each.
 */
package com.soltetec.aidiagnosis.utils.ratingbar;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class RepeatedDrawable extends BaseRatingDrawable {
    private Drawable drawable;
    private int repeatCount = -1;

    public RepeatedDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    protected void drawContent(Canvas canvas, int width, int height) {
        // Alpha and the resolved filter are pushed into the wrapped image on every draw; a null
        // filter leaves the image's current filter in place.
        drawable.setAlpha(alpha);

        ColorFilter colorFilter = resolveColorFilter();
        if (colorFilter != null) {
            drawable.setColorFilter(colorFilter);
        }

        int intrinsicHeight = drawable.getIntrinsicHeight();
        float scale = (float) height / intrinsicHeight;
        canvas.scale(scale, scale);
        // Width in unscaled image units: with height 40, a 20x20 image and width 200, the scale is
        // 2 and realWidth is 100.
        float realWidth = width / scale;
        if (repeatCount < 0) {
            int w = drawable.getIntrinsicWidth();
            for (int i = 0; i < realWidth; i += w) {
                drawable.setBounds(i, 0, i + w, intrinsicHeight);
                drawable.draw(canvas);
            }
        } else {
            // In that case a count of 5 gives cells of 20 centred at 10, 30 and so on up to 90,
            // while a count of 0 draws nothing.
            float w = realWidth / repeatCount;
            for (int i = 0; i < repeatCount; i++) {
                int intrinsicWidth = drawable.getIntrinsicWidth();
                float center = (i + 0.5f) * w;
                drawable.setBounds(Math.round(center - intrinsicWidth / 2f), 0, Math.round(center + intrinsicWidth / 2f), intrinsicHeight);
                drawable.draw(canvas);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Drawable mutate() {
        drawable = drawable.mutate();
        return this;
    }

    public void setRepeatCount(int count) {
        this.repeatCount = count;
        invalidateSelf();
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
