// Stand-in for the newchart fork's ChartAnimator (obfuscated h.f.a.a.a): the x/y phase (0..1)
// animated over time; a() phase x, b() phase y.
package h.f.a.a;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class a {
    private final ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseX = 1f, mPhaseY = 1f;

    public a() { mListener = null; }
    public a(ValueAnimator.AnimatorUpdateListener listener) { mListener = listener; }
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
    public float a() { return mPhaseX; }
    public float b() { return mPhaseY; }
}
