/*
 * Shows the summary header of the capital-flow selection list. An inflated binding provides the
 * views, a help icon opens an explanatory dialog, and bindDetail fills the summary text, two
 * colour-coded percentages and a row of best-record views from a FlowCapitalHomeDetail. The
 * binding is created in init before the listeners are attached, so the !! accesses in
 * setupListeners and setRecordStockValue depend on that order.
 */
package com.soltetec.newstar.module.flowingcapitalselection.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.soltetec.android.kotlin.ext.getCompatColor
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.soltetec.newstar.base.format.QuoteFormats
import com.soltetec.newstar.databinding.AdapterLonghuHeadViewBinding
import com.soltetec.newstar.module.flowingcapitalselection.home.FlowCapitalRecordViewBuilder
import com.soltetec.newstar.provider.dialog.BaseIntroDialog
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeBestRecordBean
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeDetail

class LongHuHeadView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var binding: AdapterLonghuHeadViewBinding? = null

    init {
        // Inflating with this as the parent and attachToRoot set to true adds the layout's views
        // directly under this ConstraintLayout.
        binding = AdapterLonghuHeadViewBinding.inflate(LayoutInflater.from(context), this, true)
        setupListeners()
    }

    private fun setupListeners() {
        binding!!.questionTipsImage.setOnClickListener { _ ->
            context?.let {
                val dialog = BaseIntroDialog(it)
                dialog.setIntroText("系统以创建模拟组合的方式，将选股策略筛选出的股票，按照策略规则进行调仓模拟交易，并统计组合表现。")
                dialog.show()
            }
        }
    }

    private fun setRecordStockValue(recordList: List<FlowCapitalHomeBestRecordBean>?) {
        context?.let {
            // A fresh set of record views is built on every call and replaces what
            // historyResultView showed before; a null list is passed to the builder unchanged.
            val tagAdapter = FlowCapitalRecordViewBuilder().createRecordViews(it, recordList)
            binding!!.historyResultView.setViews(tagAdapter)
        }
    }

    fun bindDetail(flowCapitalHomeDetail: FlowCapitalHomeDetail) {
        binding?.run {
            tipsText.text = flowCapitalHomeDetail.summary
            // The gain arrives as a fraction and is scaled to percent before formatting with two
            // decimals, so 0.1234 becomes 12.34; a null gain shows "--".
            quoteChangeValue.text = flowCapitalHomeDetail.cumulativeGain?.let { QuotationFormatUtil.formatPercent(it * 100, true, 2, true) } ?: "--"
            quoteChangeValue.setTextColor(context.getCompatColor(QuoteFormats.quoteColor(flowCapitalHomeDetail.cumulativeGain)))
            maxRetracementValue.text = flowCapitalHomeDetail.biggestBack?.let { QuotationFormatUtil.formatPercent(it * 100, true, 2, true) } ?: "--"
            // The colour is picked by QuoteFormats.quoteColor from the raw, unscaled value, and a
            // null value is passed to it as well.
            maxRetracementValue.setTextColor(context.getCompatColor(QuoteFormats.quoteColor(flowCapitalHomeDetail.biggestBack)))

            setRecordStockValue(flowCapitalHomeDetail.bestRecord)
        }
    }
}
