/*
 * Supplies the Barlow-Medium typeface for a NoChartDataView, loading it from the view's assets on
 * every invoke.
 */
package com.soltetec.newstar.module.trendtrack.widget.chart

import android.graphics.Typeface

/**
 * 为 NoChartDataView 加载 Barlow-Medium 字体
 */
internal class NoChartDataViewTypefaceProvider(private val view:NoChartDataView): Function0<Typeface>{

    override fun invoke(): Typeface {
        return Typeface.createFromAsset( view.context.assets, "Barlow-Medium.ttf")
    }

}
