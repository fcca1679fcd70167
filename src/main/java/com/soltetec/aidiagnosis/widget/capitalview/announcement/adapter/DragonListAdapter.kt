/*
 * Binds each Argument row into a layout holding a reason text and two DragonItemModelView panels,
 * one fed from the buy-side fields and one from the sale-side fields. Both panels receive the same
 * four setters, so the percent, top-1 name and two sums appear in matching positions.
 */
package com.soltetec.aidiagnosis.widget.capitalview.announcement.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.util.NumberFormatUtil
import com.soltetec.aidiagnosis.widget.capitalview.announcement.DragonItemModelView
import com.sina.ggt.httpprovider.data.diagnosis.Argument

class DragonListAdapter : BaseQuickAdapter<Argument, BaseViewHolder>(R.layout.layout_dragon_item_view) {

    override fun convert(helper: BaseViewHolder, item: Argument?) {
        // A null row returns early, so no view is updated for it.
        item ?: return
        helper.setText(R.id.item_list_reason_content, item.elingContect)
        val buyInView = helper.getView<DragonItemModelView>(R.id.item_buy_in_model)
        // The proportion is scaled by 100 before formatting, so 0.125 is passed as 12.5.
        buyInView.setPercentText(NumberFormatUtil.formatPercentSign(item.buyProportion * 100))
        buyInView.setSellTop1(item.buyTop1Name)
        buyInView.setBuyInCount(NumberFormatUtil.formatAbbreviated(item.buyTop1BuySum))
        buyInView.setSellOutCount(NumberFormatUtil.formatAbbreviated(item.buyTop1SaleSum))

        val sellOutView = helper.getView<DragonItemModelView>(R.id.item_sell_out_model)
        sellOutView.setPercentText(NumberFormatUtil.formatPercentSign(item.saleProportion * 100))
        sellOutView.setSellTop1(item.saleTop1Name)
        sellOutView.setBuyInCount(NumberFormatUtil.formatAbbreviated(item.saleTop1BuySum))
        sellOutView.setSellOutCount(NumberFormatUtil.formatAbbreviated(item.saleTop1SaleSum))
    }
}
