// Stand-in for MPAndroidChart's IBarLineScatterCandleBubbleDataSet (obfuscated d.b.b_2).
package com.github.mikephil.charting.d.b;

import com.github.mikephil.charting.data.Entry;

public interface b_2<T extends Entry> extends e_2<T> {
    int getHighLightColor();
}
