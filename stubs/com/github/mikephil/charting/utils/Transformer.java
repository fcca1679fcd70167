// Stand-in for MPAndroidChart's utils.Transformer; all members are in g.h_2.
package com.github.mikephil.charting.utils;

public class Transformer extends com.github.mikephil.charting.g.Transformer {
    public Transformer(com.github.mikephil.charting.g.k_2 viewPortHandler) { super(viewPortHandler); }
}
