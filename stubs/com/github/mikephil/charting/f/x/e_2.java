// Stand-in for one of MPAndroidChart's scatter shape renderers (obfuscated f.x.e_2, the
// renderer.scatter package); the shape is remembered by the data set, drawing is left out.
package com.github.mikephil.charting.f.x;

public class e_2 {
    public e_2() {}
}
