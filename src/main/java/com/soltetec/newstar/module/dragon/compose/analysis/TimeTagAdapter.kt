/*
 * Shows a row of time tags with a single selection; setTags builds unselected entries and
 * selectTag marks one of them.
 */
package com.soltetec.newstar.module.dragon.compose.analysis

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.dragon.TimeTagData

class TimeTagAdapter : BaseQuickAdapter<TimeTagData, BaseViewHolder>(R.layout.item_time_tag) {

    override fun convert(helper: BaseViewHolder, item: TimeTagData?) {
        val tvTime = helper.getView<TextView>(com.soltetec.uranus.R.id.tvTime)
        if (tvTime != null) {
            tvTime.text = item?.text ?: ""
            // The selected state drives the TextView's look through isSelected.
            tvTime.isSelected = item?.isSelect == true
        }
    }

    /**
     * A position outside the list leaves every tag unselected; every row is then redrawn.
     */
    fun selectTag(position: Int) {
        // 选中指定位置、取消其他
        data.forEachIndexed { index, tag ->
            tag.isSelect = (index == position)
        }
        notifyDataSetChanged()
    }

    fun setTags(tags: List<String>) {
        val tagList = tags.map {
            TimeTagData(it, false)
        }
        // The tag list is replaced, and all tags start unselected.
        super.setNewData(tagList)
    }
}
