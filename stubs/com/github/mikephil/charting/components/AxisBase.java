// Stand-in for MPAndroidChart's AxisBase (real name); all members are in components.a.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends a {
    public AxisBase() {}
}
