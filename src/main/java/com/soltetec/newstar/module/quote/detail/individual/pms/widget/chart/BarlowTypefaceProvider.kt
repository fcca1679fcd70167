package com.soltetec.newstar.module.quote.detail.individual.pms.widget.chart

import android.graphics.Typeface
import android.view.View

/**
 * 为 PMS 图表加载 Barlow-Medium 字体
 */
internal class BarlowTypefaceProvider(private val chart: View) : Function0<Typeface> {

    /**
     * Creates a new Typeface from assets on every call; the lazy holding this caches it.
     */
    override fun invoke(): Typeface {
        return Typeface.createFromAsset(chart.context.assets, "Barlow-Medium.ttf")
    }
}
