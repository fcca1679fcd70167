// Stand-in for MPAndroidChart's PieDataSet: slices with spacing, selection shift and label lines.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet extends DataSet<PieEntry> implements com.github.mikephil.charting.interfaces.datasets.IPieDataSet {
    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }
    private float mSliceSpace = 0f;
    private float mShift = 18f;
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;
    private int mValueLineColor = 0xff000000;
    private float mValueLineWidth = 1.0f;
    private float mValueLinePart1OffsetPercentage = 75f;
    private float mValueLinePart1Length = 0.3f;
    private float mValueLinePart2Length = 0.4f;
    private boolean mValueLineVariableLength = true;

    public PieDataSet(List<PieEntry> yVals, String label) { super(yVals, label); }
    @Override
    public DataSet<PieEntry> copy() {
        List<PieEntry> entries = new ArrayList<>();
        for (PieEntry e : mValues) entries.add(e.copy());
        PieDataSet copied = new PieDataSet(entries, getLabel());
        copy(copied);
        return copied;
    }
    @Override
    protected void calcMinMax(PieEntry e) { if (e != null) calcMinMaxY(e); }
    public void setSliceSpace(float spaceDp) { mSliceSpace = com.github.mikephil.charting.g.j_2.convertDpToPixel(Math.max(0f, Math.min(20f, spaceDp))); }
    @Override public float getSliceSpace() { return mSliceSpace; }
    public void setSelectionShift(float shift) { mShift = com.github.mikephil.charting.g.j_2.convertDpToPixel(shift); }
    @Override public float getSelectionShift() { return mShift; }
    public void setXValuePosition(ValuePosition p) { mXValuePosition = p; }
    public ValuePosition getXValuePosition() { return mXValuePosition; }
    public void setYValuePosition(ValuePosition p) { mYValuePosition = p; }
    public ValuePosition getYValuePosition() { return mYValuePosition; }
    public void setValueLineColor(int c) { mValueLineColor = c; }
    /** one value line colour per slice (patched library) */
    private java.util.List<Integer> mValueLineColors;
    public void setValueLineColors(java.util.List<Integer> colors) { mValueLineColors = colors; }
    /**
     * Colours cycle by slice index, e.g. three colours and index 4 give the second; a null or
     * empty list falls back to the single value line colour. The public library has neither this
     * list nor this method.
     */
    public int getValueLineColor(int index) { return mValueLineColors == null || mValueLineColors.isEmpty() ? mValueLineColor : mValueLineColors.get(index % mValueLineColors.size()); }
    public int getValueLineColor() { return mValueLineColor; }
    public void setValueLineWidth(float w) { mValueLineWidth = w; }
    public float getValueLineWidth() { return mValueLineWidth; }
    public void setValueLinePart1OffsetPercentage(float v) { mValueLinePart1OffsetPercentage = v; }
    public float getValueLinePart1OffsetPercentage() { return mValueLinePart1OffsetPercentage; }
    public void setValueLinePart1Length(float v) { mValueLinePart1Length = v; }
    public float getValueLinePart1Length() { return mValueLinePart1Length; }
    public void setValueLinePart2Length(float v) { mValueLinePart2Length = v; }
    public float getValueLinePart2Length() { return mValueLinePart2Length; }
    public void setValueLineVariableLength(boolean v) { mValueLineVariableLength = v; }
    public boolean isValueLineVariableLength() { return mValueLineVariableLength; }
}
