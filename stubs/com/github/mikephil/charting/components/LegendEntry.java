// Stand-in for MPAndroidChart's LegendEntry: one label with its form and colour.
package com.github.mikephil.charting.components;

public class LegendEntry {
    public String label;
    public Legend.LegendForm form = Legend.LegendForm.DEFAULT;
    public float formSize = Float.NaN;
    public float formLineWidth = Float.NaN;
    public int formColor = 0x112233;
    public LegendEntry() {}
    /**
     * The dash argument is dropped here; MPAndroidChart keeps it in formLineDashEffect.
     */
    public LegendEntry(String label, Legend.LegendForm form, float formSize, float formLineWidth, android.graphics.DashPathEffect dash, int formColor) {
        this.label = label; this.form = form; this.formSize = formSize; this.formLineWidth = formLineWidth; this.formColor = formColor;
    }
}
