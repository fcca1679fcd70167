// Stand-in for MPAndroidChart's IMarker: what a chart needs of its marker.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import com.github.mikephil.charting.data.Entry;

public interface IMarker {
    com.github.mikephil.charting.g.e_2 getOffset();
    com.github.mikephil.charting.g.e_2 getOffsetForDrawingAtPoint(float posX, float posY);
    void refreshContent(Entry e, com.github.mikephil.charting.highlight.Highlight highlight);
    void draw(Canvas canvas, float posX, float posY);
}
