/*
 * Binds each ChangeBean row of the stock-change detail table into four text columns of
 * item_track_stock_change_adapter. Column 1 shows the row's label, column 2 the net change colored
 * by its sign, column 3 the increase and column 4 the decrease, with gray for null or zero. How
 * columns 2 to 4 are formatted depends on the row's ChangeItemEnum, and rows alternate between
 * white and gray backgrounds by adapter position.
 */
package com.soltetec.newstar.module.agencytrack.details.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.nortevio.chart.util.DecimalMath
import com.soltetec.android.kotlin.ext.color
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.newstar.R
import com.soltetec.newstar.base.utils.BaseUtils
import com.soltetec.newstar.base.utils.StockFormatter
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.ChangeBean
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.ChangeItemEnum

class TrackStockChangeAdapter(data: MutableList<ChangeBean> = mutableListOf<ChangeBean>())
    : BaseQuickAdapter<ChangeBean, BaseViewHolder>(R.layout.item_track_stock_change_adapter, data) {

    /**
     * Color for the net change: positive is red, negative is green, and null or exactly zero is
     * gray.
     */
    private fun getSignColor(value: Double?): Int {
        return when {
            value == null -> BaseUtils.getContext().color(R.color.common_quote_gray)
            value > 0 -> BaseUtils.getContext().color(R.color.common_quote_red)
            value < 0 -> BaseUtils.getContext().color(R.color.common_quote_green)
            else -> BaseUtils.getContext().color(R.color.common_quote_gray)
        }
    }

    /**
     * True for null as well as zero, so a missing value gets the same gray as no change.
     */
    private fun isZeroValue(value: Double?) = value == null || value.compareTo(0) == 0

    /**
     * Colors are set on every bind for every item kind, so a recycled holder never keeps the
     * previous row's colors. Only column 2 looks at the sign; columns 3 and 4 are red or green
     * whenever they are nonzero, so an increase of -5 still shows red.
     */
    override fun convert(helper: BaseViewHolder, summaryItemBean: ChangeBean) {
        val changeItemEnum = summaryItemBean.changeItemEnum
        val column2Value = summaryItemBean.netIncreaseOrDecrease
        val column3Value = summaryItemBean.increase
        val column4Value = summaryItemBean.decrease

        helper.setText(R.id.text_column_1, changeItemEnum.itemName)


        //设置列2的颜色
        helper.setTextColor(R.id.text_column_2, getSignColor(column2Value))

        //设置3的颜色
        val column3Color = if (isZeroValue(column3Value)) {
            BaseUtils.getContext().color(R.color.common_quote_gray)
        } else {
            BaseUtils.getContext().color(R.color.common_quote_red)
        }
        helper.setTextColor(R.id.text_column_3, column3Color)


        //设置4的颜色
        val column4Color = if (isZeroValue(column4Value)) {
            BaseUtils.getContext().color(R.color.common_quote_gray)
        } else {
            BaseUtils.getContext().color(R.color.common_quote_green)
        }
        helper.setTextColor(R.id.text_column_4, column4Color)


        val placeholder = "- -"
        when (changeItemEnum) {
            //总家数
            ChangeItemEnum.TOTAL_NUM_OF_INSTITUTION -> {
                // Institution counts: formatSignedValue builds the net text and 家 is appended.
                // Increases and decreases are truncated by toInt, so 2.9 shows as 2家.
                helper.setText(R.id.text_column_2, column2Value?.let {
                    StockFormatter.formatSignedValue(it, true, 0, true) + "家"
                } ?: placeholder)
                helper.setText(R.id.text_column_3, column3Value?.let { it.toInt().toString() + "家" }
                        ?: "- - ")
                helper.setText(R.id.text_column_4, column4Value?.let { it.toInt().toString() + "家" }
                        ?: "- - ")
            }


            //总持股
            ChangeItemEnum.TOTAL_NUM_OF_SHARES -> {
                // Share counts are divided by 10000 to show units of 万股, so 1234567 shares becomes
                // 123.4567 before it is formatted to two decimals.
                helper.setText(R.id.text_column_2, column2Value?.let {
                    StockFormatter.formatSignedValue(it / 10000.0, true, 2, true) + "万股"
                } ?: placeholder)
                helper.setText(R.id.text_column_3, column3Value?.let { DecimalMath.formatScale(it / 10000.0, 2) + "万股" } ?: "- - ")
                helper.setText(R.id.text_column_4, column4Value?.let { DecimalMath.formatScale(it / 10000.0, 2) + "万股" } ?: "- - ")
            }

            //占股本
            ChangeItemEnum.PERCENTAGE_OF_SHAREHOLDING_EQUITY,
            //占流通股
            ChangeItemEnum.PERCENTAGE_OF_OUTSTANDING_SHARES -> {
                // The values are fractions, scaled by 100 for the percent formatters, so 0.0523
                // becomes 5.23.
                val column2Text = column2Value?.let {
                    StockFormatter.formatSignedPercent(it * 100, true, 2, true)
                } ?: "- -"
                helper.setText(R.id.text_column_2, column2Text)
                helper.setText(R.id.text_column_3, column3Value?.let { NumberFormatUtil.formatPercentSign(it * 100) }
                        ?: placeholder)
                helper.setText(R.id.text_column_4, column4Value?.let { NumberFormatUtil.formatPercentSign(it * 100) }
                        ?: "- - ")
            }


            else -> {
                //不显示任何东西
            }
        }



        // Even positions (0, 2, ...) get white and odd positions get color_F4F4F4 on all four
        // columns. Both branches set every column, so recycled rows do not keep an old stripe.
        if (helper.adapterPosition % 2 == 0) {
            helper.setBackgroundColor(R.id.text_column_1, mContext.color(R.color.white))
            helper.setBackgroundColor(R.id.text_column_2, mContext.color(R.color.white))
            helper.setBackgroundColor(R.id.text_column_3, mContext.color(R.color.white))
            helper.setBackgroundColor(R.id.text_column_4, mContext.color(R.color.white))

        } else {
            helper.setBackgroundColor(R.id.text_column_1, mContext.color(R.color.color_F4F4F4))
            helper.setBackgroundColor(R.id.text_column_2, mContext.color(R.color.color_F4F4F4))
            helper.setBackgroundColor(R.id.text_column_3, mContext.color(R.color.color_F4F4F4))
            helper.setBackgroundColor(R.id.text_column_4, mContext.color(R.color.color_F4F4F4))
        }
    }

}
