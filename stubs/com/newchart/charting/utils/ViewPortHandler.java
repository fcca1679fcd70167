// Stand-in for the newchart fork's utils.ViewPortHandler; members are in h.f.a.h.f_2.
package com.newchart.charting.utils;

public class ViewPortHandler extends h.f.a.h.f_2 {
    public ViewPortHandler() {}
}
