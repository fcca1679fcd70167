package com.soltetec.newstar.module.multidimensional.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R

/**
 * my strategy adapter
 */
class MyStrategyItemAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_my_strategy_dimension) {

    /**
     * init item view
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        (helper.itemView as? TextView)?.text = item
    }

}
