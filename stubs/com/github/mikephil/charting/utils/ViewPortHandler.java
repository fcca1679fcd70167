// Stand-in for MPAndroidChart's utils.ViewPortHandler; all members are in g.k_2.
package com.github.mikephil.charting.utils;

public class ViewPortHandler extends com.github.mikephil.charting.g.ViewPortHandler {
    public ViewPortHandler() {}
}
