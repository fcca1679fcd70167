// Stand-in for MPAndroidChart's AxisBase: range (min/max/custom), label
// count and granularity, grid/axis line style, limit lines and the value formatter. computeAxis()
// works out the label values (mEntries) the way the chart needs them.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.b.d_2;
import com.github.mikephil.charting.b.e_2;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    protected e_2 mAxisValueFormatter;
    protected d_2 mEntryFormatter;
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = 1f;
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = 1f;
    /** label values, centred label values, their count and decimals (obfuscated o, p, q, r) */
    public float[] o = new float[]{};
    public float[] p = new float[]{};
    public int q;
    public int r;
    /** the same under the real names; syncEntries() copies o/p/q/r into them */
    public float[] mEntries = o;
    public float[] mCenteredEntries = p;
    public int mEntryCount;
    public int mDecimals;
    protected int mLabelCount = 6;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected boolean mForceLabels = false;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mCenterAxisLabels = false;
    protected DashPathEffect mAxisLineDashPathEffect = null;
    protected DashPathEffect mGridDashPathEffect = null;
    protected List<LimitLine> mLimitLines = new ArrayList<>();
    protected boolean mDrawLimitLineBehindData = false;
    protected boolean mDrawGridLinesBehindData = true;
    protected float mSpaceMin = 0f;
    protected float mSpaceMax = 0f;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    /** axis maximum, minimum and range (obfuscated J, K, L) */
    public float J = 0f;
    public float K = 0f;
    public float L = 0f;

    public AxisBase() {
        mTextSize = com.github.mikephil.charting.g.j_2.convertDpToPixel(10f);
        mXOffset = com.github.mikephil.charting.g.j_2.convertDpToPixel(5f);
        mYOffset = com.github.mikephil.charting.g.j_2.convertDpToPixel(5f);
    }

    // --- formatter
    public void setValueFormatter(IAxisValueFormatter f) { mAxisValueFormatter = f; }
    /** the formatter as the real interface; one given under the obfuscated name is wrapped */
    public IAxisValueFormatter getValueFormatter() {
        // A default formatter is built here only while none is set, using the decimals in r at
        // that moment. MPAndroidChart's getValueFormatter also replaces a
        // DefaultAxisValueFormatter whose digit count no longer matches the axis decimals. So in
        // this stub a later computeAxis that changes r does not change the digits shown.
        if (mAxisValueFormatter == null) mAxisValueFormatter = new com.github.mikephil.charting.formatter.DefaultAxisValueFormatter(r);
        if (mAxisValueFormatter instanceof IAxisValueFormatter) return (IAxisValueFormatter) mAxisValueFormatter;
        final e_2 f = mAxisValueFormatter;
        return (value, axis) -> f.a(value, axis);
    }
    public d_2 getEntryFormatter() { return mEntryFormatter; }
    /** Label for an axis value through the axis formatter. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= o.length) return "";
        return getValueFormatter().a(o[index], this);
    }
    /** Label for an entry through the patched (Entry, axis) formatter, or the value formatter. */
    public String getFormattedLabel(Entry e) {
        if (mEntryFormatter != null) return mEntryFormatter.a(e, this);
        return getValueFormatter().a(e == null ? 0f : e.getX(), this);
    }

    // --- range
    public void setAxisMaximum(float max) { mCustomAxisMax = true; J = max; L = Math.abs(J - K); }
    public void setAxisMinimum(float min) { mCustomAxisMin = true; K = min; L = Math.abs(J - K); }
    public void setAxisMaxValue(float max) { setAxisMaximum(max); }
    public void setAxisMinValue(float min) { setAxisMinimum(min); }
    public void resetAxisMaximum() { mCustomAxisMax = false; }
    public void resetAxisMinimum() { mCustomAxisMin = false; }
    public boolean isAxisMaxCustom() { return mCustomAxisMax; }
    public boolean isAxisMinCustom() { return mCustomAxisMin; }
    public float getAxisMaximum() { return J; }
    public float getAxisMinimum() { return K; }
    public float getAxisRange() { return L; }
    public void setSpaceMin(float v) { mSpaceMin = v; }
    public void setSpaceMax(float v) { mSpaceMax = v; }
    public float getSpaceMin() { return mSpaceMin; }
    public float getSpaceMax() { return mSpaceMax; }
    /** Works out min, max and range from the data range, honouring custom values and spaces. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? K : (dataMin - mSpaceMin);
        float max = mCustomAxisMax ? J : (dataMax + mSpaceMax);
        if (Math.abs(max - min) == 0f) { max = max + 1f; min = min - 1f; }
        K = min;
        J = max;
        L = Math.abs(max - min);
    }
    /** Label positions between min and max: labelCount values, stepped by a rounded interval. */
    public void computeAxis(float min, float max) {
        int labelCount = Math.max(mLabelCount, 1);
        double range = Math.abs(max - min);
        if (labelCount == 0 || range <= 0 || Double.isInfinite(range)) {
            // On a zero or infinite range only o and q are cleared and syncEntries is never
            // reached, so mEntries, mCenteredEntries and mEntryCount keep their previous values.
            // MPAndroidChart's renderer empties all three in this case.
            o = new float[]{};
            q = 0;
            return;
        }
        if (mForceLabels) {
            float step = labelCount > 1 ? (float) range / (labelCount - 1) : 0f;
            q = labelCount;
            o = new float[labelCount];
            float v = min;
            for (int i = 0; i < labelCount; i++) { o[i] = v; v += step; }
            r = step == 0 ? 0 : (int) Math.ceil(-Math.log10(step));
        } else {
            double rawInterval = range / labelCount;
            double interval = com.github.mikephil.charting.g.j_2.roundToNextSignificant(rawInterval);
            if (mGranularityEnabled && interval < mGranularity) interval = mGranularity;
            if (interval <= 0) interval = rawInterval;
            double first = Math.ceil(min / interval) * interval;
            double last = Math.floor(max / interval) * interval;
            int n = 0;
            for (double f = first; f <= last + interval * 1e-6; f += interval) n++;
            q = n;
            o = new float[n];
            double f = first;
            for (int i = 0; i < n; i++, f += interval) o[i] = (float) (f == 0.0 ? 0.0 : f);
            r = interval < 1 ? (int) Math.ceil(-Math.log10(interval)) : 0;
        }
        if (mCenterAxisLabels && o.length > 1) {
            p = new float[o.length];
            float offset = (o[1] - o[0]) / 2f;
            for (int i = 0; i < o.length; i++) p[i] = o[i] + offset;
        }
        syncEntries();
    }
    public void syncEntries() { mEntries = o; mCenteredEntries = p; mEntryCount = q; mDecimals = r; }

    // --- labels
    public void setLabelCount(int count) { mLabelCount = Math.max(2, Math.min(25, count)); mForceLabels = false; }
    public void setLabelCount(int count, boolean force) { setLabelCount(count); mForceLabels = force; }
    public int getLabelCount() { return mLabelCount; }
    public boolean isForceLabelsEnabled() { return mForceLabels; }
    public void setGranularity(float g) { mGranularity = g; mGranularityEnabled = true; }
    public void setGranularityEnabled(boolean e) { mGranularityEnabled = e; }
    public float getGranularity() { return mGranularity; }
    public boolean isGranularityEnabled() { return mGranularityEnabled; }
    public void setCenterAxisLabels(boolean c) { mCenterAxisLabels = c; }
    public boolean isCenterAxisLabelsEnabled() { return mCenterAxisLabels && q > 0; }
    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < o.length; i++) {
            String t = getFormattedLabel(i);
            if (t != null && longest.length() < t.length()) longest = t;
        }
        return longest;
    }

    // --- lines
    public void setDrawGridLines(boolean e) { mDrawGridLines = e; }
    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }
    public void setDrawAxisLine(boolean e) { mDrawAxisLine = e; }
    public boolean isDrawAxisLineEnabled() { return mDrawAxisLine; }
    public void setDrawLabels(boolean e) { mDrawLabels = e; }
    public boolean isDrawLabelsEnabled() { return mDrawLabels; }
    public void setGridColor(int c) { mGridColor = c; }
    public int getGridColor() { return mGridColor; }
    public void setGridLineWidth(float w) { mGridLineWidth = com.github.mikephil.charting.g.j_2.convertDpToPixel(w); }
    public float getGridLineWidth() { return mGridLineWidth; }
    public void setAxisLineColor(int c) { mAxisLineColor = c; }
    public int getAxisLineColor() { return mAxisLineColor; }
    public void setAxisLineWidth(float w) { mAxisLineWidth = com.github.mikephil.charting.g.j_2.convertDpToPixel(w); }
    public float getAxisLineWidth() { return mAxisLineWidth; }
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        mAxisLineDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }
    public void disableGridDashedLine() { mGridDashPathEffect = null; }
    public DashPathEffect getGridDashPathEffect() { return mGridDashPathEffect; }
    public DashPathEffect getAxisLineDashPathEffect() { return mAxisLineDashPathEffect; }
    public void setDrawGridLinesBehindData(boolean b) { mDrawGridLinesBehindData = b; }
    public boolean isDrawGridLinesBehindDataEnabled() { return mDrawGridLinesBehindData; }

    // --- limit lines
    public void addLimitLine(LimitLine l) { mLimitLines.add(l); }
    public void removeLimitLine(LimitLine l) { mLimitLines.remove(l); }
    public void removeAllLimitLines() { mLimitLines.clear(); }
    public List<LimitLine> getLimitLines() { return mLimitLines; }
    public void setDrawLimitLinesBehindData(boolean b) { mDrawLimitLineBehindData = b; }
    public boolean isDrawLimitLinesBehindDataEnabled() { return mDrawLimitLineBehindData; }

    // --- obfuscated names
    public void m(LimitLine l) { addLimitLine(l); }
    public void n(float dataMin, float dataMax) { calculate(dataMin, dataMax); }
    public void o(float lineLength, float spaceLength, float phase) { enableGridDashedLine(lineLength, spaceLength, phase); }
    public float s() { return J; }
    public float t() { return K; }
    public int x() { return mGridColor; }
    public int C() { return mLabelCount; }
    public e_2 G() { getValueFormatter(); return mAxisValueFormatter; }
    public boolean J() { return isCenterAxisLabelsEnabled(); }
    public boolean P() { return mForceLabels; }
    public boolean Q() { return mGranularityEnabled; }
    public float w() { return mGranularity; }
    public boolean N() { return mDrawLimitLineBehindData; }
    public String v(int index) { return getFormattedLabel(index); }
    public DashPathEffect A() { return mGridDashPathEffect; }
    public float B() { return mGridLineWidth; }
    public void F() { removeAllLimitLines(); }
    public boolean H() { return mCustomAxisMax; }
    public boolean I() { return mCustomAxisMin; }
    public boolean L() { return mDrawGridLines; }
    public boolean M() { return mDrawLabels; }
    public void S() { removeAllLimitLines(); }
    public void T() { resetAxisMaximum(); }
    public void U() { resetAxisMinimum(); }
    public void V(int c) { setAxisLineColor(c); }
    public void W(float w) { setAxisLineWidth(w); }
    public void X(float max) { setAxisMaximum(max); }
    public void Y(float min) { setAxisMinimum(min); }
    public void Z(boolean c) { setCenterAxisLabels(c); }
    public void a0(boolean e) { setDrawAxisLine(e); }
    public void b0(boolean e) { setDrawGridLines(e); }
    public void c0(boolean e) { setDrawLabels(e); }
    public void d0(boolean b) { setDrawLimitLinesBehindData(b); }
    public void e0(d_2 f) { mEntryFormatter = f; }
    public void f0(float g) { setGranularity(g); }
    public void g0(boolean e) { setGranularityEnabled(e); }
    public void h0(int c) { setGridColor(c); }
    public void i0(int c) { setAxisLineColor(c); }
    public void j0(float w) { setAxisLineWidth(w); }
    public void k0(float w) { setGridLineWidth(w); }
    public void l0(int count) { setLabelCount(count); }
    public void m0(int count, boolean force) { setLabelCount(count, force); }
    public void n0(float space) { setSpaceMax(space); setSpaceMin(space); }
    public void p0(e_2 f) { mAxisValueFormatter = f; }
    public void p0(IAxisValueFormatter f) { mAxisValueFormatter = f; }
    // members with another mapping (HsFundFragment): grid/axis/label switches and min/max
    public void a(boolean e) { setDrawLabels(e); }
    public void b(boolean e) { setDrawAxisLine(e); }
    public void d(boolean e) { setDrawGridLines(e); }
    public void e(float min) { setAxisMinimum(min); }
    public void f(float max) { setAxisMaximum(max); }
    public void n(float space) { setSpaceMax(space); }
}
