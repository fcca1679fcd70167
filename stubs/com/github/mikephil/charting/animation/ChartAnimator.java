// Stand-in for MPAndroidChart's ChartAnimator: animates the phase (0..1) in x and y that the
// renderers multiply with, invalidating the chart on each frame.
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class ChartAnimator {
    private ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public ChartAnimator() {}
    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) { mListener = listener; }

    private ObjectAnimator xAnimator(int duration, android.animation.TimeInterpolator easing) {
        ObjectAnimator a = ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f);
        a.setInterpolator(easing);
        a.setDuration(duration);
        return a;
    }
    private ObjectAnimator yAnimator(int duration, android.animation.TimeInterpolator easing) {
        ObjectAnimator a = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        a.setInterpolator(easing);
        a.setDuration(duration);
        return a;
    }
    public void animateX(int durationMillis) { animateX(durationMillis, Easing.Linear); }
    public void animateX(int durationMillis, android.animation.TimeInterpolator easing) {
        ObjectAnimator a = xAnimator(durationMillis, easing);
        if (mListener != null) a.addUpdateListener(mListener);
        a.start();
    }
    public void animateY(int durationMillis) { animateY(durationMillis, Easing.Linear); }
    public void animateY(int durationMillis, android.animation.TimeInterpolator easing) {
        ObjectAnimator a = yAnimator(durationMillis, easing);
        if (mListener != null) a.addUpdateListener(mListener);
        a.start();
    }
    public void animateXY(int dx, int dy) { animateXY(dx, dy, Easing.Linear, Easing.Linear); }
    public void animateXY(int dx, int dy, android.animation.TimeInterpolator ex, android.animation.TimeInterpolator ey) {
        ObjectAnimator x = xAnimator(dx, ex);
        ObjectAnimator y = yAnimator(dy, ey);
        if (mListener != null) { if (dx > dy) x.addUpdateListener(mListener); else y.addUpdateListener(mListener); }
        x.start();
        y.start();
    }
    public float getPhaseY() { return mPhaseY; }
    public void setPhaseY(float phase) { mPhaseY = Math.max(0f, Math.min(1f, phase)); }
    public float getPhaseX() { return mPhaseX; }
    public void setPhaseX(float phase) { mPhaseX = Math.max(0f, Math.min(1f, phase)); }
    // obfuscated names
    public float a() { return mPhaseX; }
    public float b() { return mPhaseY; }
}
