/*
 * Binds renewal options into list rows with single selection. convert shows each item's name and
 * copies its isSelected flag onto the row container. selectItem rewrites the flags in mData and
 * rebinds the whole list so the rows show the change.
 */
package com.soltetec.newstar.module.vipnew.adapter

import android.annotation.SuppressLint
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.vip.VipRenewalBeanItem

class VipRenewDialogAdapter : BaseQuickAdapter<VipRenewalBeanItem, BaseViewHolder>(R.layout.renew_dialog_item) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: VipRenewalBeanItem) {
        helper.getView<TextView>(R.id.tv_renew_intro).text = "${item.name}"
        // Both the row and its detail button report taps through the adapter's child-click
        // listener, so the host tells them apart by view id.
        helper.addOnClickListener(R.id.rv_item)
        helper.addOnClickListener(R.id.btn_upgrade_detail)
        helper.getView<ConstraintLayout>(R.id.rv_item).isSelected = item.isSelected
    }

    /**
     * Returns early when the tapped item is already selected. Otherwise it clears every flag
     * before setting one, so at most one item ends selected. The index must lie inside mData.
     */
    fun selectItem(currentSelectedItem: Int) {
        val selectSelected = mData[currentSelectedItem].isSelected
        if (selectSelected) return

        mData.forEach { it.isSelected = false }
        mData[currentSelectedItem].isSelected = true
        notifyDataSetChanged()
    }
}
