package com.soltetec.newstar.module.home.anim;

import android.animation.TimeInterpolator;

/**
 * Interpolator made of two curves: a sine wave over the first third of the input range and a
 * squared sine wave over the rest. Input outside of that range yields {@code 0}.
 */
public class PulseInterpolator implements TimeInterpolator {

  @Override
  public float getInterpolation(float t) {
    // Scales input so [0, 1) maps to t in [0, 6); curveOnePeriod is then 6 × 1/3 = 2.
    t *= 6;
    final float start = 0;
    final float total = 6;
    final float curveOneEnd = 0.33333334f;
    final float curveTwoEnd = 0.6666666f;
    final float curveOnePeriod = total * curveOneEnd;

    // Rising part for t in [0, 2): t=0 gives 0, t=1 gives 0.5, t near 2 gives nearly 1.
    if (t >= start && t < (1f - curveTwoEnd) * total) {
      return (float) ((Math.sin(3.1416f / curveOnePeriod * (t - curveOnePeriod / 2f - start)) * 0.5)
          + 0.5);
    } else if (t >= (1f - curveTwoEnd) * total && t < total) {
      // Falling part for t in [2, 6): t=2 gives 1, t=4 gives 0.25, t near 6 gives nearly 0.
      return (float)
          Math.pow(
              (Math.sin(
                      3.1416f
                          / (curveTwoEnd * total)
                          * (t - 2.6666667f * total / 2f - start))
                  * 0.5)
                  + 0.5,
              2);
    }
    // An input of exactly 1 becomes t=6, so it returns 0 here.
    return 0f;
  }
}
