/*
 * Opens the rank or detail page for a tapped plate period through StockListConverter. It passes
 * the period's market, name and code, the plate-component rank page type, and three fixed string
 * arguments. A null period or context ends the call with no effect.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.vane.main.item.list

import android.content.Context
import com.soltetec.newstar.module.quote.detail.StockListConverter
import com.soltetec.newstar.module.quote.quote.quotelist.model.QuoteRankPage
import com.sina.ggt.httpprovider.data.plate.PlateListModel

/**
 * Description:版块导航工具类
 */
object PlateNavigator {
    /**
     * Description: 点击股票跳转
     */
    fun navigateToStock(period: PlateListModel.BasePeriod?, context: Context?) {
        // The public entry point forwards its arguments unchanged to the private routine.
        navigateToStockDetail(period, context)
    }

    /**
     * Description: 点击跳转股列表
     */
    private fun navigateToStockDetail(period: PlateListModel.BasePeriod?, context: Context?) {
        // With no period or no context there is nothing to open, so the call returns quietly.
        if (period == null || context == null) return
        
        // The argument order is market, context, name, page type and code, followed by the fixed
        // strings.
        StockListConverter.openRankOrDetail(
            period.prodMarket,
            context,
            period.prodName,
            QuoteRankPage.BK_PLATE_COMPONENT,
            period.code,
            "bkfxb_bklist",
            "plate_wind_list",
            "platetab_list"
        )

    }
}
