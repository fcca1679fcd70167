/*
 * Binds each KeyedFlag into a CommonKeyValueView row, showing its key and the string form of its
 * value.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.widget.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.detail.individual.pms.KeyedFlag
import com.soltetec.newstar.support.widget.CommonKeyValueView

class ViolationSummaryAdapter :
    BaseQuickAdapter<KeyedFlag, BaseViewHolder>(R.layout.item_risk_violation_summary) {

    override fun convert(helper: BaseViewHolder, item: KeyedFlag) {
        val commonKeyValueView = helper.getView<CommonKeyValueView>(R.id.kv)
        commonKeyValueView.setKeyText(item.key)
        // The value is converted with toString, so a non-text value is shown as its string form.
        commonKeyValueView.setValueText(item.value.toString())
    }
}
