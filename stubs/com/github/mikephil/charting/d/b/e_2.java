// Stand-in for MPAndroidChart's IDataSet (obfuscated d.b.e_2): the members every data set has;
// BaseDataSet / DataSet implement them.
package com.github.mikephil.charting.d.b;

import android.graphics.Typeface;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import java.util.List;

/**
 * Declares fewer members than MPAndroidChart's IDataSet, which also has removeEntryByXValue and
 * the legend form getters getForm and getFormSize, among others.
 */
public interface e_2<T extends Entry> {
    float getYMin();
    float getYMax();
    float getXMin();
    float getXMax();
    int getEntryCount();
    void calcMinMax();
    void calcMinMaxY(float fromX, float toX);
    List<T> getEntriesForXValue(float xValue);
    T getEntryForXValue(float xValue, float closestToY, DataSet.Rounding rounding);
    T getEntryForXValue(float xValue, float closestToY);
    T getEntryForIndex(int index);
    int getEntryIndex(float xValue, float closestToY, DataSet.Rounding rounding);
    int getEntryIndex(T e);
    boolean addEntry(T e);
    void addEntryOrdered(T e);
    boolean removeEntry(T e);
    boolean removeEntry(int index);
    boolean removeFirst();
    boolean removeLast();
    boolean contains(T entry);
    void clear();
    String getLabel();
    void setLabel(String label);
    YAxis.AxisDependency getAxisDependency();
    void setAxisDependency(YAxis.AxisDependency dependency);
    List<Integer> getColors();
    int getColor();
    int getColor(int index);
    boolean isHighlightEnabled();
    void setHighlightEnabled(boolean enabled);
    void setValueFormatter(com.github.mikephil.charting.b.g_2 f);
    com.github.mikephil.charting.b.g_2 getValueFormatter();
    boolean needsFormatter();
    void setValueTextColor(int color);
    void setValueTextColors(List<Integer> colors);
    void setValueTypeface(Typeface tf);
    void setValueTextSize(float size);
    int getValueTextColor();
    int getValueTextColor(int index);
    Typeface getValueTypeface();
    float getValueTextSize();
    void setDrawValues(boolean enabled);
    boolean isDrawValuesEnabled();
    void setDrawIcons(boolean enabled);
    boolean isDrawIconsEnabled();
    void setVisible(boolean visible);
    boolean isVisible();
    /** patched library: the highlight line follows the touch in x / y */
    /** first entry at this x whose y is a number (patched library) */
    T getFirstNotNaNEntryForXValue(float xValue);
    boolean isXHighlightFollowMotionEvent();
    boolean isYHighlightFollowMotionEvent();
}
