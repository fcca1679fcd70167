// Stand-in for MPAndroidChart's LineDataSet: line mode, circles, dashes and fill formatter.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends LineRadarDataSet<Entry> implements com.github.mikephil.charting.interfaces.datasets.ILineDataSet {
    public enum Mode { LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER }

    private Mode mMode = Mode.LINEAR;
    private List<Integer> mCircleColors;
    private int mCircleHoleColor = Color.WHITE;
    private float mCircleRadius = 8f;
    private float mCircleHoleRadius = 4f;
    private float mCubicIntensity = 0.2f;
    private DashPathEffect mDashPathEffect = null;
    /**
     * This stub starts with no fill formatter, so getFillFormatter gives null until one is set;
     * the library starts with its default formatter.
     */
    private com.github.mikephil.charting.b.f_2 mFillFormatter;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
        mCircleColors = new ArrayList<>();
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public DataSet<Entry> copy() {
        List<Entry> entries = new ArrayList<>();
        for (Entry e : mValues) entries.add(e.copy());
        LineDataSet copied = new LineDataSet(entries, getLabel());
        copy(copied);
        // Only mode, circle colours, circle radius, draw-circles flag and dash effect are carried
        // over; hole colour, hole radius, cubic intensity, draw-hole flag and fill formatter keep
        // this stub's defaults, whereas the library copies them too.
        copied.mMode = mMode; copied.mCircleColors = mCircleColors; copied.mCircleRadius = mCircleRadius;
        copied.mDrawCircles = mDrawCircles; copied.mDashPathEffect = mDashPathEffect;
        return copied;
    }

    @Override public Mode getMode() { return mMode; }
    public void setMode(Mode mode) { mMode = mode; }
    public void setCubicIntensity(float intensity) { mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }
    @Override public float getCubicIntensity() { return mCubicIntensity; }
    public void setCircleRadius(float radius) { if (radius >= 1f) mCircleRadius = com.github.mikephil.charting.g.j_2.convertDpToPixel(radius); }
    @Override public float getCircleRadius() { return mCircleRadius; }
    public void setCircleHoleRadius(float r) { if (r >= 0.5f) mCircleHoleRadius = com.github.mikephil.charting.g.j_2.convertDpToPixel(r); }
    @Override public float getCircleHoleRadius() { return mCircleHoleRadius; }
    public void setCircleSize(float size) { setCircleRadius(size); }
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    public void disableDashedLine() { mDashPathEffect = null; }
    @Override public boolean isDashedLineEnabled() { return mDashPathEffect != null; }
    @Override public DashPathEffect getDashPathEffect() { return mDashPathEffect; }
    public void setDrawCircles(boolean e) { mDrawCircles = e; }
    @Override public boolean isDrawCirclesEnabled() { return mDrawCircles; }
    public List<Integer> getCircleColors() { return mCircleColors; }
    @Override public int getCircleColor(int index) { return mCircleColors.get(index % mCircleColors.size()); }
    @Override public int getCircleColorCount() { return mCircleColors.size(); }
    public void setCircleColors(List<Integer> colors) { mCircleColors = colors; }
    public void setCircleColors(int... colors) { mCircleColors = new ArrayList<>(); for (int c : colors) mCircleColors.add(c); }
    public void setCircleColor(int color) { mCircleColors = new ArrayList<>(); mCircleColors.add(color); }
    public void resetCircleColors() { mCircleColors = new ArrayList<>(); }
    public void setCircleHoleColor(int color) { mCircleHoleColor = color; }
    public void setCircleColorHole(int color) { mCircleHoleColor = color; }
    @Override public int getCircleHoleColor() { return mCircleHoleColor; }
    public void setDrawCircleHole(boolean e) { mDrawCircleHole = e; }
    @Override public boolean isDrawCircleHoleEnabled() { return mDrawCircleHole; }
    public void setFillFormatter(com.github.mikephil.charting.b.f_2 formatter) { mFillFormatter = formatter; }
    @Override public com.github.mikephil.charting.b.f_2 getFillFormatter() { return mFillFormatter; }
}
