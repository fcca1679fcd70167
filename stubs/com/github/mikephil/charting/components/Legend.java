// Stand-in for MPAndroidChart's Legend (real name): the real enums over e_2.
package com.github.mikephil.charting.components;

public class Legend extends e_2 {
    public enum LegendForm { NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE }
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }
    public enum LegendDirection { LEFT_TO_RIGHT, RIGHT_TO_LEFT }

    public Legend() {}
    public LegendForm getForm() { return LegendForm.valueOf(mShape.name()); }
    public void setForm(LegendForm shape) { mShape = e_2.c_2.valueOf(shape.name()); }
    public void K(LegendForm shape) { setForm(shape); }
    // obfuscated names: L setFormSize, O setXEntrySpace, x resetCustom
    public void L(float size) { setFormSize(size); }
    public void O(float space) { setXEntrySpace(space); }
    public void x() { resetCustom(); }
    public LegendHorizontalAlignment getHorizontalAlignment() { return LegendHorizontalAlignment.values()[mHAlign]; }
    public void setHorizontalAlignment(LegendHorizontalAlignment v) { mHAlign = v.ordinal(); }
    public LegendVerticalAlignment getVerticalAlignment() { return LegendVerticalAlignment.values()[mVAlign]; }
    public void setVerticalAlignment(LegendVerticalAlignment v) { mVAlign = v.ordinal(); }
    public LegendOrientation getOrientation() { return LegendOrientation.values()[mOrientation]; }
    public void setOrientation(LegendOrientation v) { mOrientation = v.ordinal(); }
    /**
     * The direction is dropped in this stub, unlike MPAndroidChart's Legend, which stores it for
     * getDirection.
     */
    public void setDirection(LegendDirection d) {}
}
