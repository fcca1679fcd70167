/*
 * Binds quote-change alarms as a vertical timeline in which each row shows a time, a content
 * summary and connecting lines. The first and last rows of the data are styled differently so the
 * line starts and ends at the outer items.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.module.diagnosis.detail.trading.util.SummaryTextBinder
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setInvisibleIf
import com.soltetec.android.kotlin.ext.setVisibleIf
import com.soltetec.newstar.base.format.DateFormatUtils
import com.sina.ggt.httpprovider.data.diagnosis.Alarm
import org.joda.time.DateTime

class QuoteChangeAdapter : BaseQuickAdapter<Alarm, BaseViewHolder>(R.layout.quote_change_item_layout) {

    override fun convert(helper: BaseViewHolder, item: Alarm) {
        bindLine(helper)
        bindTime(helper, item)
        bindContent(helper, item)
    }

    private fun bindLine(helper: BaseViewHolder) {
        val topLine = helper.getView<View>(R.id.top_line)
        val bottomLine = helper.getView<View>(R.id.iv_vertical)
        val clLayout = helper.getView<LinearLayout>(R.id.quote_change_item)
        // The position is counted from the first data row by subtracting header views. The first
        // row hides its top line but keeps its space, and the last row hides its bottom connector
        // and drops its 20dp bottom margin to 0.
        val adapterPosition = helper.adapterPosition - headerLayoutCount
        topLine.setInvisibleIf(adapterPosition == 0)
        bottomLine.setVisibleIf(adapterPosition != data.size - 1)
        val lp = clLayout.layoutParams as LinearLayout.LayoutParams
        lp.bottomMargin = if (adapterPosition == data.size - 1) 0 else dp(20)
        clLayout.layoutParams = lp
    }

    private fun bindTime(helper: BaseViewHolder, item: Alarm) {
        val tvTime = helper.getView<TextView>(R.id.tv_quote_change_time)
        // A time of 0 shows "--". Other values are treated as epoch milliseconds by Joda DateTime
        // and formatted by formatSmartTime.
        val timeTest: String = if (item.time == 0L) {
            "--"
        } else {
            DateFormatUtils.formatSmartTime(DateTime(item.time))
        }
        tvTime.text = timeTest
    }

    private fun bindContent(helper: BaseViewHolder, item: Alarm) {
        val tvContent = helper.getView<TextView>(R.id.tv_quote_change_content)
        bindContentText(tvContent, item.ruleSubTypeName)
    }

    private fun bindContentText(tv: TextView, con: String) {
        // Empty content makes the view invisible rather than gone, so the row keeps its height.
        // Only non-empty text is passed to SummaryTextBinder.
        tv.setInvisibleIf(con.isEmpty())
        if (con.isNotEmpty()) {
            SummaryTextBinder.setSummaryText(tv, con)
        }
    }
}
