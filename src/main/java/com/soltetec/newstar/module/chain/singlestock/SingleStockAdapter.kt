/*
 * Binds each business segment row. A row shows a rounded color marker, the segment name, its main
 * operating income split into a number part and a unit part, and its rate. Marker colors cycle
 * through the supplied list by data position.
 */
package com.soltetec.newstar.module.chain.singlestock

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.NumberFormatUtils
import com.sina.ggt.httpprovider.data.chain.SingleStockBusiness
import com.belromex.android.widget.GeneralNumberAutofitTextView

/**
 * 单一个股 --> 业务成分适配器
 */
class SingleStockAdapter(private val colorList: List<Int>) : BaseQuickAdapter<SingleStockBusiness, BaseViewHolder>(
    R.layout.item_chain_single_stock_top_list
) {

    /**
     * colorList must not be empty, or the modulo divides by zero. With 5 colors, position 7 uses
     * colorList[2].
     */
    private fun createBackground(position: Int): GradientDrawable {
        val shape = GradientDrawable()
        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 2.dp.toFloat()
        shape.setColor(colorList[position % colorList.size])
        return shape
    }

    override fun convert(holder: BaseViewHolder, item: SingleStockBusiness?) {
        item ?: return
        val itemView = holder.itemView
        // Header rows are subtracted, so the first data row always gets the first color whatever
        // the headers are.
        val background = createBackground(holder.adapterPosition - headerLayoutCount)
        itemView.findViewById<View>(R.id.v_business_color)?.background = background
        // A null income is passed on with "- -" as the placeholder.
        val (first, second) = NumberFormatUtils.formatNumberParts(item.mainOperIncome?.toDouble(), placeholder = "- -")
        itemView.findViewById<AppCompatTextView>(R.id.tv_business_name)?.text = item.getProjectNameNotNull()
        itemView.findViewById<GeneralNumberAutofitTextView>(R.id.tv_business_income_num)?.text = first
        // The 元 suffix is added only when a unit part exists, so a bare number or the placeholder
        // gets no trailing unit.
        itemView.findViewById<AppCompatTextView>(R.id.tv_business_income_company)?.text = if (second.isEmpty()) second else "${second}元"
        itemView.findViewById<GeneralNumberAutofitTextView>(R.id.tv_business_rate)?.text = item.getRateStrNotNull()
    }
}
