// Stand-in for MPAndroidChart's ViewPortHandler (name kept in package g); all members are in k_2.
package com.github.mikephil.charting.g;

public class ViewPortHandler extends k_2 {
    public ViewPortHandler() {}
}
