/*
 * Radar chart that, during base-class setup, installs a renderer drawing a fixed category name and
 * an entry value at each axis, plus RadarWebRenderer for the filled, dashed web; labels and offset
 * are read once there.
 */
package com.soltetec.aidiagnosis.widget.radar

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.RadarChart

class DragonRadarChart constructor(context: Context?, attrs: AttributeSet?) : RadarChart(context, attrs) {

    /**
     * This getter builds the list on every read and has no backing field, so it already returns
     * values when init runs from the base constructor.
     */
    val firstLabels: List<String>
        get() {
            return listOf("获利能力", "业绩质量", "舆情风险", "波动性", "资金热度")
        }

    override fun init() {
        super.init()
        // Labels are lifted by getOffset() converted through dp2px, here 3.
        mXAxisRenderer = DragonRadarXAxisRenderer(mViewPortHandler, mXAxis, this, firstLabels, getOffset())
        mRenderer = RadarWebRenderer(this, mAnimator, viewPortHandler)
    }

    open fun getOffset(): Float {
        return 3f;
    }
}
