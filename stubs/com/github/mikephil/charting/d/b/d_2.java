// Stand-in for MPAndroidChart's ICandleDataSet (obfuscated d.b.d_2); CandleDataSet implements it.
package com.github.mikephil.charting.d.b;

import android.graphics.Paint;
import com.github.mikephil.charting.data.CandleEntry;

public interface d_2 extends com.github.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet<CandleEntry> {
    float getBarSpace();
    boolean getShowCandleBar();
    float getShadowWidth();
    int getShadowColor();
    int getNeutralColor();
    int getIncreasingColor();
    int getDecreasingColor();
    Paint.Style getIncreasingPaintStyle();
    Paint.Style getDecreasingPaintStyle();
    boolean getShadowColorSameAsCandle();
}
