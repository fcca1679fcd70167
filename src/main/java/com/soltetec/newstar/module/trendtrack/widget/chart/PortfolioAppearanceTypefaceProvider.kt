/*
 * Supplies the Barlow-Medium typeface for a PortfolioAppearanceChart, loading it from the chart's
 * assets on every invoke call.
 */
package com.soltetec.newstar.module.trendtrack.widget.chart

import android.graphics.Typeface

/**
 * 为 PortfolioAppearanceChart 加载 Barlow-Medium 字体
 */
internal class PortfolioAppearanceTypefaceProvider(private val chart:PortfolioAppearanceChart) :Function0<Typeface>{

    override fun invoke(): Typeface {
        return Typeface.createFromAsset( chart.context.assets, "Barlow-Medium.ttf")
    }

}
