/*
 * Renders upgrade option rows, where each item's selected flag drives that row's highlight;
 * selectItem moves the flag to one position and redraws the list.
 */
package com.soltetec.newstar.module.vipnew.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.sina.ggt.httpprovider.data.vip.VipRenewalBeanItem

class UpGradlePopAdapter :
    BaseQuickAdapter<VipRenewalBeanItem, BaseViewHolder>(R.layout.upgradle_pop_item) {

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: VipRenewalBeanItem) {
        helper.run {

            getView<TextView>(R.id.tv_title).text = item.name
            // The price gets a trailing slash so it reads as price-per-unit beside the separate
            // unit view, for example "99/" followed by the unit text.
            getView<TextView>(R.id.tv_upgrade_price).text = "${item.getPrice()}/"
            getView<MediumBoldTextView>(R.id.tv_upgrade_unit).text = item.timeUnit
            // Clicks on the row and on the detail button go to the adapter's child-click listener
            // instead of being handled here.
            addOnClickListener(R.id.rv_item,R.id.btn_upgrade_detail)
            getView<ConstraintLayout>(R.id.rv_item).isSelected = item.isSelected
        }
    }

    fun selectItem(checkIndex:Int){
        // Choosing the row that is already selected returns early and skips the full redraw; an
        // index outside data throws.
        if (data[checkIndex].isSelected){
            return
        }
        // Clearing every flag first means checkIndex is the only selected item after this path.
        data.forEach {
            it.isSelected = false
        }
        data[checkIndex].isSelected = true
        notifyDataSetChanged()
    }

}
