/*
 * Binds one plate row related to a stock: plate name, plate code, change rate and a stock name.
 * The rate's text color comes from QuoteUtils.getRateTextColor applied to plateRate.
 */
package com.soltetec.newstar.module.ai.adapter

import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.platewind.QuoteUtils
import com.sina.ggt.httpprovider.data.ai.AiStockRelatePlateInfo

/**
 * Description: 个股相关板块
 */
class AiStockRelatePlateAdapter :
    BaseQuickAdapter<AiStockRelatePlateInfo, BaseViewHolder>(R.layout.ai_item_stock_relate_plate) {
    override fun convert(helper: BaseViewHolder, item: AiStockRelatePlateInfo) {
        val context = helper.itemView.context
        helper.setText(R.id.tv_plate_name, item.plateName)
        // The text size is set to 14dp in code, which overrides the size in the layout; the stock
        // name below gets the same setting.
        helper.getView<TextView>(R.id.tv_plate_name).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        helper.setText(R.id.tv_plate_code, item.plateCode)
        // plateRate must be non-null; it is a ratio turned into a double and multiplied by 100, so
        // 0.05 is passed to formatPercent as 5.0.
        helper.setText(R.id.tv_rate, QuoteUtils.formatPercent(item.plateRate!!.toDouble() * 100))
        helper.setTextColor(R.id.tv_rate, QuoteUtils.getRateTextColor(context, item.plateRate!!))
        helper.setText(R.id.tv_stock_name, item.name)
        helper.getView<TextView>(R.id.tv_stock_name).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
    }
}
