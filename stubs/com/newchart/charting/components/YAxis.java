// Stand-in for the newchart fork's YAxis (real name): the AxisDependency enum over f_2.
package com.newchart.charting.components;

public class YAxis extends f_2 {
    public enum AxisDependency { LEFT, RIGHT }
    public YAxis() { super(); }
    public YAxis(AxisDependency position) { super(f_2.a.valueOf(position.name())); }
    public AxisDependency getAxisDependency() { return AxisDependency.valueOf(mAxisDependency.name()); }
    public static AxisDependency of(f_2.a a) { return a == null ? null : AxisDependency.valueOf(a.name()); }
}
