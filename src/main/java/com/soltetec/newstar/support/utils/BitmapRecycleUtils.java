/*
 * Recycles the bitmaps behind image views and drawables, each level checking for null before
 * passing down: view, then drawable, then BitmapDrawable, then Bitmap.
 */
package com.soltetec.newstar.support.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class BitmapRecycleUtils {

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    public static void recycleBitmapDrawable(BitmapDrawable bitmapDrawable) {
        if (bitmapDrawable != null) {
            recycleBitmap(bitmapDrawable.getBitmap());
        }
    }

    public static void recycleDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }

        // Only BitmapDrawable is handled; any other drawable type is left untouched.
        if (drawable instanceof BitmapDrawable) {
            recycleBitmapDrawable((BitmapDrawable) drawable);
        }
    }

    /**
     * Both the image drawable and the background are recycled, so neither bitmap can be drawn
     * again afterwards.
     */
    public static void recycleImageView(ImageView view) {
        if (view != null) {
            recycleDrawable(view.getDrawable());
            recycleDrawable(view.getBackground());
        }
    }
}
