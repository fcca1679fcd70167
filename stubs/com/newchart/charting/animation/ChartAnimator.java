// Stand-in for the newchart fork's ChartAnimator: the x/y phase (0..1)
// animated over time.
package com.newchart.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseX = 1f, mPhaseY = 1f;

    public ChartAnimator() { mListener = null; }
    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) { mListener = listener; }
    public float getPhaseX() { return mPhaseX; }
    public void setPhaseX(float p) { mPhaseX = p; }
    public float getPhaseY() { return mPhaseY; }
    public void setPhaseY(float p) { mPhaseY = p; }
    public void animateX(int durationMillis) {
        ObjectAnimator x = ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f);
        x.setDuration(durationMillis);
        if (mListener != null) x.addUpdateListener(mListener);
        x.start();
    }
}
