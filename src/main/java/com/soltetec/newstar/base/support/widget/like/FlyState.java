package com.soltetec.newstar.base.support.widget.like;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * One frame of a flying image: where it is, how large and how opaque it is drawn.
 */
public class FlyState {
    public PointF position;
    public Bitmap bitmap;
    public float scale;
    /** 0 (transparent) to 255 (opaque), as Paint.setAlpha takes it. */
    public int alpha;
}
