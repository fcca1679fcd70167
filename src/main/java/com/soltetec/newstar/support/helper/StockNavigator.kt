/*
 * Routes a Stock to one of four detail screens and records it in StockSearchHistory before each
 * launch. The chip-distribution and single-stock screens open only for stocks that pass
 * StockMarketUtils.isTradableStock; other stocks get a toast, and no history is written for them.
 * The god-eye and quotation screens open for any stock.
 */
package com.soltetec.newstar.support.helper

import android.app.Activity
import android.os.Parcelable
import com.nortevio.ngt.quotation.data.HKIndex
import com.nortevio.ngt.quotation.data.USIndex
import com.lorneza.data.Stock
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.StockMarketUtils
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.module.chain.singlestock.SingleStockActivity
import com.soltetec.newstar.module.godeye.detail.GodEyeDetailActivity
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.module.share.RiskShareHelper
import com.soltetec.newstar.module.vipnew.chip.ChipDistributeDetailActivity
import com.soltetec.newstar.support.utils.StockSearchHistory

class StockNavigator {
    companion object {

        /**
         * 直接打开筹码分布
         */
        fun openChipDistribution(stock: Stock, activity: Activity) {
            // A stock that fails the check is not added to chip history, and the user only sees
            // the only_support_a_stock message.
            if (StockMarketUtils.isTradableStock(stock)) {
                StockSearchHistory.addChipHistory(stock)
                ChipDistributeDetailActivity.Launcher.start(activity, stock)
            } else {
                ToastUtils2.showTextToast(activity, activity.getString(R.string.only_support_a_stock))
            }
        }

        /**
         * 打开个股详情
         */
        fun openSingleStock(stock: Stock, activity: Activity) {
            // This works like openChipDistribution, but a successful check writes to chain history
            // instead and a failure shows the not_support message.
            if (StockMarketUtils.isTradableStock(stock)) {
                StockSearchHistory.addChainHistory(stock)
                SingleStockActivity.start(activity, stock)
            } else {
                ToastUtils2.showTextToast(activity, activity.getString(R.string.not_support))
            }
        }

        /**
         * 打开天眼详情页
         */
        fun openGodEyeDetail(stock: Stock, activity: Activity) {
            // There is no tradability check here. The stock is added to search history first, and
            // the tracking event with its name is sent only after startActivity returns.
            StockSearchHistory.addSearchHistory(stock)
            val securityBean = GodEyeDetailActivity.createStockHot(stock)
            activity.startActivity(GodEyeDetailActivity.createIntent(activity, securityBean))

            // 埋点
            RiskShareHelper.trackEnterRiskResult("riskstock_search", stock.name)
        }

        /**
         * 打开行情
         */
        fun openQuotationDetail(stock: Stock, activity: Activity, source: String) {
            // 插入历史记录
            StockSearchHistory.addSearchHistory(stock)

            // 根据市场代码启动
            var param: Parcelable
            // stockNow refers to the same object as stock. The market code decides what gets sent:
            // Hong Kong and US indices are copied field by field (name, code, market, exchange)
            // into HKIndex or USIndex, and any other stock is passed as it is.
            var stockNow = stock;
            if (StockMarketUtils.isHkIndex(stock.getMarketCode())) {
                val hkIndex = HKIndex()
                hkIndex.name = stockNow.name
                hkIndex.code = stockNow.getCode()
                hkIndex.market = stockNow.market
                hkIndex.exchange = stockNow.exchange
                param = hkIndex
            } else if (StockMarketUtils.isUsIndex(stock.getMarketCode())) {
                val usIndex = USIndex()
                usIndex.name = stockNow.name
                usIndex.code = stockNow.getCode()
                usIndex.market = stockNow.market
                usIndex.exchange = stockNow.exchange
                param = usIndex
            } else {
                param = stockNow;
            }
            // source is passed through to the intent unchanged.
            activity.startActivity(QuotationDetailActivity.createParcelableIntent(activity, param, source))

        }


    }
}
