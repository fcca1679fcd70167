/*
 * Binds each Stock into a row that shows its market icon, symbol and name, and hides the divider
 * on the last row. A throttled tap on the touch label opens the quotation detail screen at a
 * located section chosen by pageType: "1" goes to the bull/bear introduction source and "2" to the
 * win introduction source. Any other pageType, or a null activity, makes the tap do nothing.
 */
package com.soltetec.newstar.module.search.home

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nortevio.stock.chart.model.LocationType
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.Stock
import com.soltetec.android.kotlin.ext.clickThrottledDefault
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.QuotationDetailActivity
import com.soltetec.newstar.support.utils.StockUiUtils

class OptionalStockAdapter(
    resId: Int = R.layout.item_my_stock,
    val pageType: String?,
    val activity: Activity?
) : BaseQuickAdapter<Stock, BaseViewHolder>(resId) {

    override fun convert(helper: BaseViewHolder, item: Stock) {
        val iv = helper.getView<ImageView>(R.id.iv_code)
        val tvStockName = helper.getView<TextView>(R.id.tv_stock_name)
        val tvStockCode = helper.getView<TextView>(R.id.tv_stock_code)
        val tvTouch = helper.getView<TextView>(R.id.tv_touch)
        iv.setImageResource(StockUiUtils.getMarketLabelIcon(item))
        // Compares layoutPosition to itemCount - 1, so with 5 items only position 4 hides its
        // divider. INVISIBLE rather than GONE keeps the row height the same.
        helper.getView<View>(R.id.divider).apply { visibility = if (helper.layoutPosition == itemCount - 1) View.INVISIBLE else View.VISIBLE }
        tvStockCode.text = item.symbol
        tvStockName.text = item.name
        tvTouch.clickThrottledDefault {
            activity?.apply {
                // The empty string passed to createLocatedIntent is the same for both page types;
                // only the LocationType differs.
                if ("1" == pageType) {
                    // 跳转页面
                    val intent = QuotationDetailActivity.createLocatedIntent(this, item, "", LocationType.BULL_BEAR_INTRODUCTION_SOURCE)
                    this.startActivity(intent)
                } else if ("2" == pageType) {
                    val intent = QuotationDetailActivity.createLocatedIntent(this, item, "", LocationType.WIN_INTRODUCTION_SOURCE)
                    this.startActivity(intent)
                }
            }
        }
    }

}
