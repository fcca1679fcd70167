// Stand-in for MPAndroidChart's IBubbleDataSet (obfuscated d.b.c_2); BubbleDataSet implements it.
package com.github.mikephil.charting.d.b;

import com.github.mikephil.charting.data.BubbleEntry;

public interface c_2 extends b_2<BubbleEntry> {
    float getMaxSize();
    boolean isNormalizeSizeEnabled();
    float getHighlightCircleWidth();
    void setHighlightCircleWidth(float width);
}
