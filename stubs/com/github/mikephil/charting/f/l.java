// Stand-in for MPAndroidChart's LineRadarRenderer (obfuscated f.l).
package com.github.mikephil.charting.f;

import com.github.mikephil.charting.animation.ChartAnimator;

public abstract class l extends m {
    public l(ChartAnimator animator, com.github.mikephil.charting.g.k_2 viewPortHandler) { super(animator, viewPortHandler); }
}
