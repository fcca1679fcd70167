package com.soltetec.newstar.module.quote.detail

import androidx.fragment.app.Fragment
import com.nortevio.stock.chart.ChartFragment
import com.nortevio.stock.chart.theme.ChartTheme
import com.sina.ggt.skin.SkinConfig
import com.sina.ggt.skin.SkinTheme

/**
 * Carries a skin change over to the quote charts: the default skin draws them WHITE, any other
 * skin DARK. A shown ChartFragment then reloads so it is drawn with the new colors.
 */
object QuoteDetailThemes {

    @JvmField
    val themeApplier = ChartThemeApplier()

    @JvmField
    val chartThemes = themeApplier

    class ChartThemeApplier {
        fun apply(chartFragment: Fragment?, skinTheme: SkinTheme?) {
            val default = skinTheme == null || skinTheme.name == null || skinTheme.name == SkinConfig.DEFAULT_SKIN
            ChartTheme.apply(if (default) ChartTheme.ThemeMode.WHITE else ChartTheme.ThemeMode.DARK)
            (chartFragment as? ChartFragment)?.refreshIfVisible()
        }

        fun applyChartTheme(chartFragment: Fragment?, skinTheme: SkinTheme?) = apply(chartFragment, skinTheme)
    }
}
