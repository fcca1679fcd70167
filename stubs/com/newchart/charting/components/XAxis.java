// Stand-in for the newchart fork's XAxis: position, labels to skip and the x labels of the data.
package com.newchart.charting.components;

import java.util.ArrayList;
import java.util.List;
import com.newchart.charting.utils.Utils;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    protected XAxisPosition mPosition = XAxisPosition.TOP;
    protected int mLabelsToSkip = 0;
    protected boolean mAvoidFirstLastClipping = false;
    public List<String> mValues = new ArrayList<>();
    public int mLabelWidth = 1, mLabelHeight = 1;

    public XAxis() { mYOffset = Utils.convertDpToPixel(4f); }
    public XAxisPosition getPosition() { return mPosition; }
    public void setPosition(XAxisPosition pos) { mPosition = pos; }
    public void setLabelsToSkip(int count) { mLabelsToSkip = Math.max(0, count); }
    public int getLabelsToSkip() { return mLabelsToSkip; }
    public void setAvoidFirstLastClipping(boolean e) { mAvoidFirstLastClipping = e; }
    public boolean isAvoidFirstLastClippingEnabled() { return mAvoidFirstLastClipping; }
    public void setValues(List<String> values) { mValues = values == null ? new ArrayList<>() : values; }
    public List<String> getValues() { return mValues; }
}
