package com.soltetec.newstar.support.widget.photoview;

import android.view.MotionEvent;

/**
 * Reads the pointer index packed into a MotionEvent action (ACTION_POINTER_DOWN / ACTION_POINTER_UP).
 */
public class MotionCompat {
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
