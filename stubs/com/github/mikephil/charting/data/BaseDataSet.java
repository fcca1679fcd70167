// Stand-in for MPAndroidChart's BaseDataSet: label, colours, axis side, value text style,
// formatter and switches shared by all data sets.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;
import com.github.mikephil.charting.components.YAxis;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataSet<T extends Entry> implements com.github.mikephil.charting.d.b.e_2<T> {
    protected List<Integer> mColors;
    protected List<Integer> mValueColors;
    private String mLabel = "DataSet";
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected boolean mHighlightEnabled = true;
    protected transient com.github.mikephil.charting.b.g_2 mValueFormatter;
    protected Typeface mValueTypeface;
    protected boolean mDrawValues = true;
    protected boolean mDrawIcons = true;
    protected float mValueTextSize = 17f;
    protected boolean mVisible = true;

    public BaseDataSet() {
        mColors = new ArrayList<>();
        mValueColors = new ArrayList<>();
        mColors.add(Color.rgb(140, 234, 255));
        mValueColors.add(Color.BLACK);
    }
    public BaseDataSet(String label) { this(); mLabel = label; }

    public void notifyDataSetChanged() { calcMinMax(); }

    @Override public List<Integer> getColors() { return mColors; }
    public List<Integer> getValueColors() { return mValueColors; }
    /**
     * On an empty colour list this stub returns black from both getters, where MPAndroidChart's
     * get(0) and index % size would throw.
     */
    @Override public int getColor() { return mColors.isEmpty() ? Color.BLACK : mColors.get(0); }
    @Override public int getColor(int index) { return mColors.isEmpty() ? Color.BLACK : mColors.get(index % mColors.size()); }
    /**
     * A null list is replaced by an empty one here, while MPAndroidChart stores the null as given.
     */
    public void setColors(List<Integer> colors) { mColors = colors == null ? new ArrayList<>() : colors; }
    public void setColors(int... colors) {
        mColors = new ArrayList<>();
        for (int c : colors) mColors.add(c);
    }
    public void setColors(int[] colors, android.content.Context c) {
        mColors = new ArrayList<>();
        for (int color : colors) mColors.add(c.getResources().getColor(color));
    }
    public void addColor(int color) { mColors.add(color); }
    /**
     * Here setColor and resetColors put in a new list, while MPAndroidChart clears the current
     * list in place, which also empties any list a caller passed to setColors or got from
     * getColors.
     */
    public void setColor(int color) { mColors = new ArrayList<>(); mColors.add(color); }
    public void setColor(int color, int alpha) { setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))); }
    public void resetColors() { mColors = new ArrayList<>(); }

    @Override public String getLabel() { return mLabel; }
    @Override public void setLabel(String label) { mLabel = label; }
    @Override public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }
    @Override public void setAxisDependency(YAxis.AxisDependency d) { mAxisDependency = d; }
    @Override public boolean isHighlightEnabled() { return mHighlightEnabled; }
    @Override public void setHighlightEnabled(boolean e) { mHighlightEnabled = e; }
    @Override public void setValueFormatter(com.github.mikephil.charting.b.g_2 f) { if (f != null) mValueFormatter = f; }
    @Override public com.github.mikephil.charting.b.g_2 getValueFormatter() {
        // This stub makes a new DefaultValueFormatter(1) on every call, where MPAndroidChart hands
        // back one shared default formatter.
        if (needsFormatter()) return new com.github.mikephil.charting.formatter.DefaultValueFormatter(1);
        return mValueFormatter;
    }
    @Override public boolean needsFormatter() { return mValueFormatter == null; }
    @Override public void setValueTextColor(int color) { mValueColors.clear(); mValueColors.add(color); }
    @Override public void setValueTextColors(List<Integer> colors) { mValueColors = colors; }
    @Override public void setValueTypeface(Typeface tf) { mValueTypeface = tf; }
    @Override public void setValueTextSize(float size) { mValueTextSize = com.github.mikephil.charting.g.j_2.convertDpToPixel(size); }
    /**
     * An empty value colour list gives black here for both getters; in MPAndroidChart the same
     * calls would throw.
     */
    @Override public int getValueTextColor() { return mValueColors.isEmpty() ? Color.BLACK : mValueColors.get(0); }
    @Override public int getValueTextColor(int index) { return mValueColors.isEmpty() ? Color.BLACK : mValueColors.get(index % mValueColors.size()); }
    @Override public Typeface getValueTypeface() { return mValueTypeface; }
    @Override public float getValueTextSize() { return mValueTextSize; }
    @Override public void setDrawValues(boolean e) { mDrawValues = e; }
    @Override public boolean isDrawValuesEnabled() { return mDrawValues; }
    @Override public void setDrawIcons(boolean e) { mDrawIcons = e; }
    @Override public boolean isDrawIconsEnabled() { return mDrawIcons; }
    @Override public void setVisible(boolean v) { mVisible = v; }
    @Override public boolean isVisible() { return mVisible; }

    protected com.github.mikephil.charting.components.Legend.LegendForm mForm = com.github.mikephil.charting.components.Legend.LegendForm.DEFAULT;
    public void setForm(com.github.mikephil.charting.components.Legend.LegendForm form) { mForm = form; }
    public com.github.mikephil.charting.components.Legend.LegendForm getForm() { return mForm; }
    /** label drawn at the highlight (patched library): shown or not, background and text colour */
    protected boolean mEnableHighlightLabel = true;
    protected int mHighlightLabelBgColor = 0xB3333333, mHighlightLabelColor = 0xFFFFFFFF;
    public void setEnableHighlightLabel(boolean b) { mEnableHighlightLabel = b; }
    public boolean isEnableHighlightLabel() { return mEnableHighlightLabel; }
    public void setHighlightLabelBgColor(int c) { mHighlightLabelBgColor = c; }
    public int getHighlightLabelBgColor() { return mHighlightLabelBgColor; }
    public void setHighlightLabelColor(int c) { mHighlightLabelColor = c; }
    public int getHighlightLabelColor() { return mHighlightLabelColor; }
    protected boolean mXHighlightFollow = false, mYHighlightFollow = false, mCustomHighLight = false;
    @Override public boolean isXHighlightFollowMotionEvent() { return mXHighlightFollow; }
    @Override public boolean isYHighlightFollowMotionEvent() { return mYHighlightFollow; }
    public void setXHighlightFollowMotionEvent(boolean b) { mXHighlightFollow = b; }
    public void setYHighlightFollowMotionEvent(boolean b) { mYHighlightFollow = b; }
    public void setCustomHighLight(boolean b) { mCustomHighLight = b; }
    public boolean isCustomHighLight() { return mCustomHighLight; }

    @Override public boolean removeFirst() { return getEntryCount() > 0 && removeEntry(getEntryForIndex(0)); }
    @Override public boolean removeLast() { return getEntryCount() > 0 && removeEntry(getEntryForIndex(getEntryCount() - 1)); }
    @Override public boolean removeEntry(int index) { return removeEntry(getEntryForIndex(index)); }
    @Override public boolean contains(T e) {
        for (int i = 0; i < getEntryCount(); i++) if (getEntryForIndex(i).equals(e)) return true;
        return false;
    }
}
