/*
 * Binds one price level of a ten-level order book into a list row: a price divided by 1000 and
 * shown with two decimals, a remaining volume, a label made of the adapter's name and the row's
 * 1-based position, and a price color chosen against a base price. setBasePrice only stores that
 * base price, which convert reads each time a row is bound, so rows already bound keep their color
 * until rebound; it is 0 until set. Each part falls back to "--" or a fixed grey if formatting
 * throws.
 */
package com.nortevio.stock.chart.widget.adapter

import android.graphics.Color
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.dialog.IndexFormatter
import com.nortevio.stock.chart.util.ChartFormatter
import com.nortevio.stock.chart.util.NumberFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorneza.data.level2.PriceLevelTenInfo

class TenOrderAdapter(private val name: String) : BaseQuickAdapter<PriceLevelTenInfo.PriceLevelsBean, BaseViewHolder>(R.layout.item_stock_ten_order) {

    private var basePrice: Float = 0f

    override fun convert(helper: BaseViewHolder, item: PriceLevelTenInfo.PriceLevelsBean?) {
        if (item != null) {
            try {
                helper.setText(
                    R.id.tv_price,
                    item.price?.let {
                        // A raw price of zero shows "--"; otherwise e.g. 12345 is passed to
                        // formatScale as 12.345 with scale 2.
                        if (it.toLong() == 0L) "--"
                        else NumberFormatUtil.formatScale(
                            it.toLong().toDouble() / 1000,
                            2
                        )
                    } ?: "--"
                )
            } catch (e: Exception) {
                helper.setText(R.id.tv_price, "--")
            }

            try {
                // Volumes strictly above 1000000 get one decimal place; exactly 1000000 and below
                // get none.
                if (item.leftVol > 1000000) {
                    helper.setText(R.id.tv_num, IndexFormatter.formatWithSuffix(item.leftVol.toDouble(), 1, ""))
                } else {
                    helper.setText(R.id.tv_num, IndexFormatter.formatWithSuffix(item.leftVol.toDouble(), 0, ""))
                }
            } catch (e: Exception) {
                helper.setText(R.id.tv_num, "--")
            }

            // Position 0 with name "X" gives "X1", so labels run from 1 upward in list order.
            helper.setText(R.id.tv_name, "$name${helper.adapterPosition + 1}")

            try {
                // The price is divided by 1000 here too, so it is compared in the same units as
                // basePrice.
                helper.setTextColor(
                    R.id.tv_price,
                    ChartFormatter.compareColorIndex(item.price.toFloat() / 1000, basePrice)
                )
            } catch (e: Exception) {
                helper.setTextColor(
                    R.id.tv_price,
                    Color.parseColor("#FF333333")
                )
            }
        }
    }

    fun setBasePrice(basePrice: Float) {
        this.basePrice = basePrice
    }
}
