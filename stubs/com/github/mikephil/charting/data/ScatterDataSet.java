// Stand-in for MPAndroidChart's ScatterDataSet: scatter shape size and hole.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class ScatterDataSet extends LineScatterCandleRadarDataSet<Entry> implements com.github.mikephil.charting.interfaces.datasets.IScatterDataSet {
    public enum ScatterShape { SQUARE, CIRCLE, TRIANGLE, CROSS, X, CHEVRON_UP, CHEVRON_DOWN }
    private float mShapeSize = 15f;
    private float mScatterShapeHoleRadius = 0f;
    private int mScatterShapeHoleColor = 0x112233;
    private ScatterShape mShape = ScatterShape.SQUARE;

    public ScatterDataSet(List<Entry> yVals, String label) { super(yVals, label); }
    @Override
    public DataSet<Entry> copy() {
        List<Entry> entries = new ArrayList<>();
        for (Entry e : mValues) entries.add(e.copy());
        ScatterDataSet copied = new ScatterDataSet(entries, getLabel());
        copy(copied);
        return copied;
    }
    private Object mShapeRenderer;
    /** renderer of the scatter shape */
    public void setShapeRenderer(com.github.mikephil.charting.f.x.e_2 renderer) { mShapeRenderer = renderer; }
    public Object getShapeRenderer() { return mShapeRenderer; }
    public void setScatterShapeSize(float size) { mShapeSize = size; }
    @Override public float getScatterShapeSize() { return mShapeSize; }
    /**
     * This stub only records the enum and leaves the shape renderer as it is, null by default; the
     * library starts with a square renderer and swaps in the matching one here.
     */
    public void setScatterShape(ScatterShape shape) { mShape = shape; }
    public ScatterShape getScatterShape() { return mShape; }
    public void setScatterShapeHoleRadius(float r) { mScatterShapeHoleRadius = r; }
    @Override public float getScatterShapeHoleRadius() { return mScatterShapeHoleRadius; }
    public void setScatterShapeHoleColor(int c) { mScatterShapeHoleColor = c; }
    @Override public int getScatterShapeHoleColor() { return mScatterShapeHoleColor; }
}
