// Stand-in for MPAndroidChart's ILineScatterCandleRadarDataSet: highlight line settings.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.data.Entry;

public interface ILineScatterCandleRadarDataSet<T extends Entry> extends com.github.mikephil.charting.d.b.b_2<T> {
    boolean isVerticalHighlightIndicatorEnabled();
    boolean isHorizontalHighlightIndicatorEnabled();
    float getHighlightLineWidth();
    DashPathEffect getDashPathEffectHighlight();
}
