/*
 * Binds each ArtificialAdjustInfo into item_artificial_adjust, showing opStockName and rpStockName
 * as the old and new stock, the adjustment time and the stated reason. The item is non-null here,
 * so there is no early return.
 */
package com.soltetec.newstar.module.trendtrack.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.orZero
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.trendtrack.ArtificialAdjustInfo

/**
 * @功能:人工调仓记录
 */
class ArtificialAdjustAdapter : BaseQuickAdapter<ArtificialAdjustInfo, BaseViewHolder>(R.layout.item_artificial_adjust) {

    override fun convert(helper: BaseViewHolder, item: ArtificialAdjustInfo) {
        helper.setText(R.id.tvOldStockName, item.opStockName)
        helper.setText(R.id.tvNewStockName, item.rpStockName)
        // A null useTimestamp becomes 0 through orZero before formatMinute, so the time field is
        // still filled.
        helper.setText(com.soltetec.uranus.R.id.tvTime, TimeFormatter.formatMinute(item.useTimestamp.orZero()))
        helper.setText(R.id.tvReason, item.opReason)
    }
}
