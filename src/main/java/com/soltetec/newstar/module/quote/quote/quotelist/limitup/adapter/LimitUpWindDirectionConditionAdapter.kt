/*
 * Binds each condition item to one text label and sets the label's selected state from isChecked,
 * so selected-state styling marks the checked conditions. The list starts empty and is replaced
 * through the base adapter's data setters.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.limitup.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpWindConditionBean
import java.util.ArrayList

/**
 * 风口思路和主力方向
 */
class LimitUpWindDirectionConditionAdapter : BaseQuickAdapter<LimitUpWindConditionBean, BaseViewHolder>(R.layout.item_limit_up_wind_condition, ArrayList()) {

    override fun convert(helper: BaseViewHolder, item: LimitUpWindConditionBean) {
        val conditionView = helper.getView<TextView>(R.id.text_condition_name)
        conditionView.text = item.name
        conditionView.isSelected = item.isChecked
    }
}
