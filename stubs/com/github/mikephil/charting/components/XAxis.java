// Stand-in for MPAndroidChart's XAxis: position, label rotation,
// first/last clipping, label sizes worked out by the renderer, and the patched custom labels.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    public int mLabelWidth = 1, mLabelHeight = 1;
    /** rotated label height (obfuscated Q) */
    public int Q = 1;
    public int S = 1;
    public int mLabelRotatedWidth = 1, mLabelRotatedHeight = 1;
    protected float mLabelRotationAngle = 0f;
    private boolean mAvoidFirstLastClipping = false;
    protected XAxisPosition mPosition = XAxisPosition.TOP;
    protected List<String> mCustomLabels = new ArrayList<>();
    protected int mLabelColor = 0;
    protected boolean mDrawTopGap;

    public XAxis() { mYOffset = com.github.mikephil.charting.g.j_2.convertDpToPixel(4.f); }

    public XAxisPosition getPosition() { return mPosition; }
    public void setPosition(XAxisPosition pos) { mPosition = pos; }
    public float getLabelRotationAngle() { return mLabelRotationAngle; }
    public void setLabelRotationAngle(float angle) { mLabelRotationAngle = angle; }
    public void setAvoidFirstLastClipping(boolean enabled) { mAvoidFirstLastClipping = enabled; }
    public boolean isAvoidFirstLastClippingEnabled() { return mAvoidFirstLastClipping; }
    /** custom labels of the patched library, drawn in place of formatted values */
    public void setLabels(List<String> labels) { mCustomLabels = labels == null ? new ArrayList<>() : labels; }
    public List<String> getLabels() { return mCustomLabels; }

    /** number of x slots the patched library lays the axis out for (obfuscated t / g) */
    protected int mSlotCount = 0;
    public void t(int count) { mSlotCount = count; }
    public int g() { return mSlotCount; }

    // obfuscated names
    public float r0() { return mLabelRotationAngle; }
    public XAxisPosition s0() { return mPosition; }
    public boolean u0() { return mAvoidFirstLastClipping; }
    public void w0(boolean enabled) { setAvoidFirstLastClipping(enabled); }
    public void x0(float angle) { setLabelRotationAngle(angle); }
    public void y0(XAxisPosition pos) { setPosition(pos); }
    public void z0(boolean b) { setDrawGridLinesBehindData(b); }
    public void A0(List<String> labels) { setLabels(labels); }
}
