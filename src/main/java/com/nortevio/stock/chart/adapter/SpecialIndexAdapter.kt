/*
 * Binds IndexItem entries to a title view and styles each one as selected or not, using a main and
 * a sub index key held by the adapter. setIndexData stores both keys and then replaces the list.
 * convert then asks isSelected for each row to choose its background and text color.
 */
package com.nortevio.stock.chart.adapter

import android.graphics.Color
import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.snapshot.IndexItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SpecialIndexAdapter : BaseQuickAdapter<IndexItem, BaseViewHolder>(R.layout.item_special_index) {
    private var mainIndex: String? = null
    private var subIndex: String? = null
    override fun convert(holder: BaseViewHolder, item: IndexItem?) {
        item?.let {
            holder.setText(R.id.tv_title, item.getTitle())
            holder.setBackgroundRes(R.id.tv_title,
                    if (isSelected(item)) R.drawable.shape_bottom_index_selected else R.drawable.shape_bottom_index_unselected)
            holder.setTextColor(R.id.tv_title,
                    if (isSelected(item)) Color.parseColor("#FFFFFFFF") else Color.parseColor("#FE9100"))
        }
    }

    private fun isSelected(item: IndexItem): Boolean {
        // An enabled item is selected when its key matches mainIndex, and a BULL_BEAR item also
        // counts when mainIndex is MA or BULL_BEAR. A disabled item is matched against subIndex
        // instead. For example, mainIndex MA with an enabled BULL_BEAR item gives true, and null
        // indices never match.
        if (item.isEnabled() && (mainIndex?.equals(item.getKey()) == true ||
                        (item.getKey() == "BULL_BEAR" && ("MA" == mainIndex || "BULL_BEAR" == mainIndex)))
                || !item.isEnabled() && subIndex?.equals(item.getKey()) == true) {
            return true
        }
        return false
    }

    fun setIndexData(mainIndex: String?, subIndex: String?, data: MutableList<IndexItem>?) {
        this.mainIndex = mainIndex
        this.subIndex = subIndex
        // The keys are set first because setNewData rebinds the rows, and convert reads those
        // keys.
        super.setNewData(data)
    }


}
