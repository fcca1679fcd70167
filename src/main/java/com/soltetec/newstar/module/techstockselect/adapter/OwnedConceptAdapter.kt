package com.soltetec.newstar.module.techstockselect.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.techstockselect.PlateInfo

/**
 * 当前的标签，所属概念
 */
class OwnedConceptAdapter :
    BaseQuickAdapter<PlateInfo, BaseViewHolder>(R.layout.item_owned_concept) {

    /**
     * Rows show a concept's name and its change rate. A null rate leaves the percent text empty
     * for that row.
     */
    override fun convert(helper: BaseViewHolder, item: PlateInfo) {
        helper.setText(R.id.tv_concept_name, item.plateName)
        helper.setText(R.id.tv_concept_percent, "")
        item.pxChangeRate?.toDouble()?.let {
            // The rate is divided by 100 before formatting, e.g. 2.5 becomes 0.025.
            helper.setText(R.id.tv_concept_percent, QuoteUtils.formatPercent(it / 100))
            helper.setTextColor(R.id.tv_concept_percent, QuoteUtils.getRateTextColor(mContext, it))
        }
    }
}
