/*
 * A Glide ImageView target that displays loaded bitmaps clipped to a circle. Loaded bitmaps arrive
 * in setResource, and placeholder and error drawables arrive in setDrawable; both send bitmap
 * content through applyRoundedBitmap.
 */
package com.soltetec.newstar.support.image2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.ImageViewTarget;

public class RoundedBitmapViewTarget extends ImageViewTarget<Bitmap> {

    public RoundedBitmapViewTarget(ImageView view) {
        super(view);
    }

    private void applyRoundedBitmap(Bitmap resource) {
        // Recycled or zero-sized bitmaps are skipped, which leaves the view's current image
        // unchanged.
        if (resource != null && !resource.isRecycled()) {
            if (resource.getWidth() > 0 && resource.getHeight() > 0) {
                Resources res = view.getContext().getResources();
                RoundedBitmapDrawable circularBitmapDrawable =
                        RoundedBitmapDrawableFactory.create(res, resource);
                // setCircular rounds with a radius of half the shorter side, so a non-square
                // bitmap becomes a circle rather than an oval.
                circularBitmapDrawable.setCircular(true);
                view.setImageDrawable(circularBitmapDrawable);
            }
        }
    }

    @Override
    public void setDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            applyRoundedBitmap(bitmapDrawable.getBitmap());
        } else {
            // Non-bitmap drawables, and null, are set unchanged, so a null clears the view.
            view.setImageDrawable(drawable);
        }
    }

    @Override
    protected void setResource(Bitmap resource) {
        applyRoundedBitmap(resource);
    }
}
