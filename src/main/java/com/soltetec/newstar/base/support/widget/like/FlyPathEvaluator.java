/*
 * Base for animator evaluators that fly one bitmap within an area of fixed width and height;
 * subclasses supply the start and end FlyState that a ValueAnimator interpolates between.
 */
package com.soltetec.newstar.base.support.widget.like;

import android.animation.TypeEvaluator;
import android.graphics.Bitmap;

public abstract class FlyPathEvaluator implements TypeEvaluator<FlyState> {

    private int width;
    private int height;
    private Bitmap bitmap;

    public FlyPathEvaluator(int width, int height, Bitmap bitmap) {
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getHeight2() {
        return height;
    }

    public int getWidth2() {
        return width;
    }

    public abstract FlyState getEndValue();

    public abstract FlyState getStartValue();
}
