// Stand-in for MPAndroidChart's IndexAxisValueFormatter (obfuscated b.h_2): the label at the index
// given by the axis value, "" outside the list.
package com.github.mikephil.charting.b;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class h_2 implements e_2 {
    private List<String> mValues = new ArrayList<>();

    public h_2() {}
    public h_2(String[] values) { if (values != null) mValues = new ArrayList<>(Arrays.asList(values)); }
    public h_2(Collection<String> values) { if (values != null) mValues = new ArrayList<>(values); }

    @Override
    public String a(float value, com.github.mikephil.charting.components.AxisBase axis) {
        int index = Math.round(value);
        if (index < 0 || index >= mValues.size() || index != (int) value) return "";
        return mValues.get(index);
    }
    /**
     * Hands out the stub's own mutable list, where the library's getValues returns a String[].
     */
    public List<String> getValues() { return mValues; }
    public void setValues(String[] values) { mValues = values == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(values)); }
}
