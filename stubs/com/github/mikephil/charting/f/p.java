// Stand-in for MPAndroidChart's Renderer (obfuscated f.p): holds the viewport handler (a_4, and
// mViewPortHandler for callers using the real name).
package com.github.mikephil.charting.f;

public abstract class p {
    protected com.github.mikephil.charting.utils.ViewPortHandler a_4;
    protected com.github.mikephil.charting.utils.ViewPortHandler mViewPortHandler;

    /** Charts make their viewport handlers as utils.ViewPortHandler, so every handler given is one. */
    public p(com.github.mikephil.charting.g.k_2 viewPortHandler) {
        a_4 = mViewPortHandler = (com.github.mikephil.charting.utils.ViewPortHandler) viewPortHandler;
    }
}
