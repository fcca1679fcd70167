/*
 * Open radar chart whose init installs RadarXAxisRenderer, with offset and firstLabels, and the
 * shared RadarWebRenderer; subclasses change the names or the offset by overriding those getters.
 */
package com.soltetec.aidiagnosis.widget.radar

import android.content.Context
import android.util.AttributeSet
import com.github.mikephil.charting.charts.RadarChart

open class SimpleRadarChart constructor(context: Context?, attrs: AttributeSet?) : RadarChart(context, attrs) {

    open val offset: Float
        get() {
            return 0f
        }

    /**
     * This is a getter rather than a stored value, so overrides are already in effect when init
     * reads it during construction.
     */
    open val firstLabels: List<String>
        get() {
            return listOf("技术趋势", "资金流向", "舆情分析", "交易机会", "价值评估")
        }

    override fun init() {
        super.init()
        mXAxisRenderer = RadarXAxisRenderer(mViewPortHandler, mXAxis, this, firstLabels, offset)
        mRenderer = RadarWebRenderer(this, mAnimator, viewPortHandler)
    }

}
