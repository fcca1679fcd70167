// Stand-in for MPAndroidChart's XAxis (real name): the real position enum over h_2.
package com.github.mikephil.charting.components;

public class XAxis extends h_2 {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    public XAxis() {}
    public XAxisPosition getPosition() { return XAxisPosition.valueOf(mPosition.name()); }
    public void setPosition(XAxisPosition pos) { mPosition = h_2.a.valueOf(pos.name()); }
    public void y0(XAxisPosition pos) { setPosition(pos); }
}
