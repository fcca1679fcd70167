/*
 * Binds each stock alarm record to one row of a quick-adapter list, writing its time, name, rule
 * type label and result, and tinting the type and result with a color picked from the rule type.
 * Taps are registered only on the ll_item_stock view, so they reach the hosting list as child
 * clicks rather than plain item clicks.
 */
package com.soltetec.newstar.module.demo

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.model.getRuleTypeName
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.IndividualStockBeanResult

class DemoListAdapter(private val context: Context) : BaseQuickAdapter<IndividualStockBeanResult.IndividualStockBean, BaseViewHolder>(R.layout.item_individual_stocks) {
    override fun convert(helper: BaseViewHolder, item: IndividualStockBeanResult.IndividualStockBean) {
        // tv_time and tv_name are looked up through the uranus module's R class; the other views
        // use this app's R.
        val tvTime = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_time)
        val tvName = helper.getView<TextView>(com.soltetec.uranus.R.id.tv_name)
        val tvType = helper.getView<TextView>(R.id.tv_type)
        val tvNumber = helper.getView<TextView>(R.id.tv_number)
        // The value goes to a seconds-based formatter, so Alarmtime is read as seconds, not
        // milliseconds.
        tvTime.text = TimeFormatter.formatTimeFromSeconds(item.Alarmtime)
        tvName.text = item.Name
        val ruleType = item.RuleType

        tvType.text = ruleType.getRuleTypeName()
        tvNumber.text = item.Result

        // Both views get the same color from the rule type's integer value, so label and result
        // always match.
        tvType.setTextColor(QuoteUtils.getIndexColor(context, ruleType.toInt()))
        tvNumber.setTextColor(QuoteUtils.getIndexColor(context, ruleType.toInt()))

        helper.addOnClickListener(R.id.ll_item_stock)
    }
}
