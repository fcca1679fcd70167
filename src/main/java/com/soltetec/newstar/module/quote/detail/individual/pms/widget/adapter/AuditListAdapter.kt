/*
 * Binds each audit record into a row of the item_risk_audit layout, showing its end date and
 * opinion text, with "--" in place of any missing value.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.widget.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.stockpms.AuditItem

class AuditListAdapter : BaseQuickAdapter<AuditItem, BaseViewHolder>(R.layout.item_risk_audit) {

    override fun convert(helper: BaseViewHolder, item: AuditItem) {
        helper.setText(
            com.soltetec.uranus.R.id.tv_date, item.endDate?.let {
                // endDate is treated as seconds and scaled to milliseconds for formatting, so
                // 1,000 becomes 1,000,000.
                TimeFormatter.formatDate(it * 1000)
            } ?: "--"
        )
        helper.setText(R.id.tv_opinion, item.opinion ?: "--")
    }
}
