// Stand-in for MPAndroidChart's Transformer (name kept in package g); all members are in h_2.
package com.github.mikephil.charting.g;

public class Transformer extends h_2 {
    public Transformer(k_2 viewPortHandler) { super(viewPortHandler); }
}
