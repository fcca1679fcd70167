// Stand-in for the newchart fork's XAxis (obfuscated components.e_2): position, labels to skip
// (J setPosition, K setLabelsToSkip) and the x labels of the data.
package com.newchart.charting.components;

import java.util.ArrayList;
import java.util.List;
import com.newchart.charting.utils.Utils;

public class e_2 extends AxisBase {
    public enum a { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    protected a mPosition = a.TOP;
    protected int mLabelsToSkip = 0;
    protected boolean mAvoidFirstLastClipping = false;
    public List<String> mValues = new ArrayList<>();
    public int mLabelWidth = 1, mLabelHeight = 1;
    /** label height under its obfuscated name */
    public int u = 1;

    public e_2() { mYOffset = Utils.d(4f); }
    public a getPosition() { return mPosition; }
    public void setPosition(a pos) { mPosition = pos; }
    public void setLabelsToSkip(int count) { mLabelsToSkip = Math.max(0, count); }
    public int getLabelsToSkip() { return mLabelsToSkip; }
    public void setAvoidFirstLastClipping(boolean e) { mAvoidFirstLastClipping = e; }
    public boolean isAvoidFirstLastClippingEnabled() { return mAvoidFirstLastClipping; }
    public void setValues(List<String> values) { mValues = values == null ? new ArrayList<>() : values; }
    public List<String> getValues() { return mValues; }

    public a D() { return mPosition; }
    public void J(a pos) { setPosition(pos); }
    public void K(int count) { setLabelsToSkip(count); }
}
