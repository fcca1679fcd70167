/*
 * Turns best-record items into switcher rows that each hold two records, showing a name and a
 * signed percentage change colored by its sign. Records are paired in order. An even index
 * inflates a new row and fills its first slot, and the next odd index fills the second slot and
 * emits the row. A trailing unpaired record is emitted with its second slot left unfilled. A null
 * or empty list is replaced by one placeholder record, so at least one row always results.
 */
package com.soltetec.newstar.module.flowingcapitalselection.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortevio.ngt.quotation.utils.QuotationFormatUtil
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.flowcapital.FlowCapitalHomeBestRecordBean
import com.belromex.android.widget.GeneralNumberTextView

/**
 * Desc:  创建大资金的详情记录
 */
class FlowCapitalRecordViewBuilder {

    /**
     * A change of zero or more picks the red quote color and a negative change picks green; for
     * example, 0.0 shows red.
     */
    private fun getChangeColor(context: Context,change : Double): Int {
        return when {
            change >= 0 -> ContextCompat.getColor(context, R.color.common_quote_red)
            else -> ContextCompat.getColor(context, R.color.common_quote_green)
        }
    }

    fun createRecordViews(context: Context,list: List<FlowCapitalHomeBestRecordBean>?): List<View>{
        val recordList = mutableListOf<View>()
        var currentView : View? = null
        var records = list
        // The placeholder keeps the output non-empty: one row showing "--" with a zero rate.
        if (records.isNullOrEmpty()){
            records = mutableListOf(FlowCapitalHomeBestRecordBean().apply {
                name = "--"
                pxChangeRate = 0.0
            })
        }

        if (records != null) {
            // For 5 records, indices 0–1 make row 1, 2–3 make row 2, and 4 alone makes row 3, so 3
            // views are returned.
            for (index in 0..(records.size -1)){
                val flowCapitalRecord = records[index]
                if (index % 2 == 0){
                    val itemView = LayoutInflater.from(context).inflate(R.layout.layout_flow_switcher, null)
                    currentView = itemView
                    val tvName1 = itemView?.findViewById<TextView>(R.id.tv_history_stock_name1)
                    val tvRate1 = itemView?.findViewById<GeneralNumberTextView>(R.id.tv_history_rate1)
                    tvName1?.text = flowCapitalRecord.name
                    tvRate1?.apply {
                        // The rate is a fraction and is scaled by 100 before formatting; for
                        // example, 0.0123 becomes 1.23.
                        text = QuotationFormatUtil.formatSignedNumber((flowCapitalRecord.pxChangeRate ?:0.0) * 100,true,2 , true)
                        setTextColor(getChangeColor(context,flowCapitalRecord.pxChangeRate ?:0.0 ))
                    }
                    // Only the last record of an odd-sized list gets here unpaired, so its row is
                    // added now because no odd index follows.
                    if (records.size %2 != 0 && index == records.count()-1 ) {
                        if (currentView != null){
                            recordList.add(currentView)
                        }
                    }
                }else{
                    // Fills the second slot of the row inflated at the previous even index, and
                    // the row is added only once both slots are set.
                    val tvName1 = currentView?.findViewById<TextView>(R.id.tv_history_stock_name2)
                    val tvRate1 = currentView?.findViewById<GeneralNumberTextView>(R.id.tv_history_rate2)
                    tvName1?.text = flowCapitalRecord.name
                    tvRate1?.apply {
                        text = QuotationFormatUtil.formatSignedNumber((flowCapitalRecord.pxChangeRate ?: 0.0)*100,true,2,true)
                        setTextColor(getChangeColor(context,flowCapitalRecord.pxChangeRate ?: 0.0))
                    }
                    if (currentView != null){
                        recordList.add(currentView)
                    }
                }
            }
        }
        return recordList
    }

}
