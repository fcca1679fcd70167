// Stand-in for MPAndroidChart's ViewPortHandler in the form callers subclass (obfuscated g.c_2).
package com.github.mikephil.charting.g;

public class c_2 extends com.github.mikephil.charting.utils.ViewPortHandler {
    public c_2() {}
}
