/*
 * Binds each stock-alert bean into a list row. The row shows the alert time, formatted from
 * seconds, the stock name, the rule type's display name and the result value. The type and result
 * text are coloured by the rule type. A child click is registered on the row container, so the
 * host's item-child click listener receives taps.
 */
package com.soltetec.newstar.module.quote.quote.quotelist

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.model.getRuleTypeName
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.IndividualStockBeanResult.IndividualStockBean
import org.jetbrains.anko.textColor

class IndividualStockAdapter(private val context: Context) : BaseQuickAdapter<IndividualStockBean, BaseViewHolder>(R.layout.item_individual_stocks) {
    override fun convert(helper: BaseViewHolder, item: IndividualStockBean) {
        val tvTime = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_time)
        val tvName = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_name)
        val tvType = helper.getView<TextView>(R.id.tv_type)
        val tvNumber = helper.getView<TextView>(R.id.tv_number)
        // Alarmtime is treated as a count of seconds.
        tvTime.text = TimeFormatter.formatTimeFromSeconds(item.Alarmtime)
        tvName.text = item.Name
        val ruleType = item.RuleType
        tvType.text = ruleType.getRuleTypeName()
        tvNumber.text =item.Result
        // The type label and the number share one colour, chosen from the rule type read as an
        // integer.
        tvType.textColor = QuoteUtils.getIndexColor(context, ruleType.toInt())
        tvNumber.textColor = QuoteUtils.getIndexColor(context, ruleType.toInt())
        // Routes taps on ll_item_stock to the adapter's child-click listener rather than the
        // item-click listener.
        helper.addOnClickListener(R.id.ll_item_stock)
    }

}
