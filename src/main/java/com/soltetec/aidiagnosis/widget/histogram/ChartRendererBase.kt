package com.soltetec.aidiagnosis.widget.histogram

import com.github.mikephil.charting.d.a.a
import com.github.mikephil.charting.f.b_2

/**
 * All three b_2 constructor arguments are passed as null.
 */
class ChartRendererBase protected constructor() : b_2(null, null, null) {


    /**
     * Returns the chart this renderer object is rendering.
     */
    fun getChart(): a {
        return mChart
    }
}
