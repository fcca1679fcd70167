// Stand-in for MPAndroidChart's YAxis (real name): the real enums over i_2.
package com.github.mikephil.charting.components;

public class YAxis extends i_2 {
    public enum AxisDependency { LEFT, RIGHT }
    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public YAxis() { super(); }
    public YAxis(AxisDependency position) { super(i_2.a.valueOf(position.name())); }
    public YAxis(i_2.a position) { super(position); }

    public AxisDependency getAxisDependency() { return AxisDependency.valueOf(mAxisDependency.name()); }
    public YAxisLabelPosition getLabelPosition() { return YAxisLabelPosition.valueOf(mPosition.name()); }
    public void setPosition(YAxisLabelPosition pos) { mPosition = i_2.b_2.valueOf(pos.name()); }
    public void O0(YAxisLabelPosition pos) { setPosition(pos); }

    public static AxisDependency of(i_2.a a) { return a == null ? null : AxisDependency.valueOf(a.name()); }
}
