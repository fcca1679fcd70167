/*
 * Maps prices, percentages and stock markets to display resources: theme drawables, ARGB colors
 * and market-label icons. The object keeps no state of its own.
 */
package com.soltetec.newstar.support.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.theme.ThemeProvider
import com.soltetec.newstar.support.utils.StockConverter.isHkCode
import com.soltetec.newstar.support.utils.StockConverter.isOtcCode
import com.soltetec.newstar.support.utils.StockConverter.isShStock
import com.soltetec.newstar.support.utils.StockConverter.isSzStock

/**
 * 封装控件渲染显示相关工具
 */
object StockUiUtils {
    /*
   * 根据涨跌幅获取对应的背景色
   * */
    @JvmStatic
    fun getPercentBackground(themeResource: ThemeProvider, percent: Double): Drawable {
        // The sign alone picks the drawable; exact zero, including -0.0, and NaN get the flat
        // background.
        return when {
            percent > 0 -> themeResource.getThemeDrawable(R.drawable.ggt_bg_up_percent)
            percent < 0 -> themeResource.getThemeDrawable(R.drawable.ggt_bg_down_percent)
            else -> themeResource.getThemeDrawable(R.drawable.ggt_bg_draw_percent)
        }
    }

    @JvmStatic
    fun withAlpha(alpha: Float, color: Int): Int {
        // Alpha is scaled to 0..255 and clamped, then it replaces the color's top byte. For
        // example, 0.5 gives 127 because toInt truncates 127.5, so 0xFF336699 becomes 0x7F336699;
        // 1.5 clamps to 255.
        val baseAlpha = Math.min(255, Math.max(0, (alpha * 255).toInt()))
        return baseAlpha shl 24 or (color and 0x00ffffff)
    }

    @JvmStatic
    fun getPriceColor(price: Double): Int {
        return when {
            price > 0 -> Color.parseColor("#FE2F32")
            price < 0 -> Color.parseColor("#00A622")
            else -> Color.parseColor("#666666")
        }
    }

    /**
     * Any non-zero price gets #FE2F32; only zero or NaN gets #666666.
     */
    @JvmStatic
    fun getPriceColorAlt(price: Double): Int {
        return when {
            price > 0 -> Color.parseColor("#FE2F32")
            price < 0 -> Color.parseColor("#FE2F32")
            else -> Color.parseColor("#666666")
        }
    }

    /**
     * Any non-zero price gets #00A622; only zero or NaN gets #666666.
     */
    @JvmStatic
    fun getPriceColorGreen(price: Double): Int {
        return when {
            price > 0 -> Color.parseColor("#00A622")
            price < 0 -> Color.parseColor("#00A622")
            else -> Color.parseColor("#666666")
        }
    }

    @JvmStatic
    fun getMarketLabelIcon(stock: Stock?): Int {
        // The stock must not be null, because !! throws otherwise. The checks run in order and the
        // first match wins, so a stock with isFuExchange set never gets the US or HK icon.
        // Anything that matches no check gets the US icon.
        return when {
            stock!!.isFuExchange -> R.mipmap.ggt_item_label_fu
            stock.isUsExchange || isOtcCode(stock.marketCode) -> R.mipmap.ggt_item_label_us
            stock.isHkExchange || isHkCode(stock.marketCode) -> R.mipmap.ggt_item_label_hk
            isShStock(stock) -> R.mipmap.ggt_item_label_sh
            isSzStock(stock) -> R.mipmap.ggt_item_label_sz
            else -> R.mipmap.ggt_item_label_us
        }
    }
}
