/*
 * Backs a multi-type list of IndexItem rows split by one type-2 title row, with type-1 rows above
 * it and type-3 rows below it. convert binds each row by its type. onMove, which DragTouchCallback
 * drives, reorders the backing data and re-types rows by which side of the title they land on. It
 * then reports the new title index to OnUpdateTitleIndexListener and refreshes the rows whose look
 * depends on that index. The title position is found again by scanning the data on every use and
 * is never cached.
 */
package com.nortevio.stock.chart.dialog.adapter

import com.nortevio.stock.chart.R
import com.nortevio.stock.chart.snapshot.IndexItem
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import java.util.ArrayList
import java.util.Collections

class SpecialIndexCustomizeTabAdapter : BaseMultiItemQuickAdapter<IndexItem, BaseViewHolder>(ArrayList()), DragTouchCallback.MoveListener {
    private var titleIndexListener: OnUpdateTitleIndexListener? = null
    init {
        addItemType(1, R.layout.item_customize_special_index_dialog)
        addItemType(2, R.layout.item_customize_special_index_title)
        addItemType(3, R.layout.item_more_special_index_dialog)
    }

    override fun convert(helper: BaseViewHolder, item: IndexItem?) {
        item ?: return
        when (item.typeCode) {
            1 -> {
                helper.setText(R.id.tv_title, item.getTitle())
                // A title at index 1 means this row is the only one above it, so it gets the
                // uncheck icon variants.
                if (findTitlePosition() == 1) {
                    helper.setImageResource(R.id.iv_remove_tab, R.mipmap.special_index_dialog_remove_uncheck)
                    helper.setImageResource(R.id.iv_drag_setting, R.mipmap.special_index_dialog_drag_uncheck)
                } else {
                    helper.setImageResource(R.id.iv_remove_tab, R.mipmap.special_index_dialog_remove)
                    helper.setImageResource(R.id.iv_drag_setting, R.mipmap.special_index_dialog_drag)
                }
                helper.addOnClickListener(R.id.iv_remove_tab)
                helper.addOnClickListener(R.id.iv_go_introduce_page)
            }
            2 -> {
                // A title in the last slot means no type-3 rows remain below it.
                if (findTitlePosition() == data.size - 1) {
                    helper.setText(R.id.tv_sub_title, "暂无更多指标")
                } else {
                    helper.setText(R.id.tv_sub_title, "点击标签添加")
                }
            }
            else -> {
                helper.setText(R.id.tv_title, item.getTitle())
                helper.addOnClickListener(R.id.iv_add_tab)
                helper.addOnClickListener(R.id.iv_go_introduce_page)
            }
        }
    }

    /**
     * Moves the dragged row one swap at a time, so every row in between shifts by one. From 0 to 2
     * swaps (0,1) then (1,2); from 3 to 1 swaps (3,2) then (2,1). Equal positions swap nothing.
     */
    override fun onMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            //>动画_向下移动
            for (i in fromPosition until toPosition) {
                Collections.swap(data, i, i + 1)
            }
        } else if (fromPosition >= toPosition + 1) {
            //<动画_向上移动
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(data, i, i - 1)
            }
        }
        //拖动界面更新时，更新 type
        val titlePosition = findTitlePosition()
        // The title row keeps its type. Every other row is set to 1 or 3 by its side of the title.
        data.forEachIndexed { index, indexItem ->
            if (index < titlePosition) {
                indexItem.setType(1)
            } else if (index > titlePosition) {
                indexItem.setType(3)
            }
        }
        titleIndexListener?.onTitleIndexChanged(findTitlePosition())
        notifyItemMoved(fromPosition, toPosition)
        // Row 0 is re-bound once it becomes the only row above the title, so its icons switch to
        // the uncheck variants.
        if (findTitlePosition() == 1) {
            notifyItemChanged(0)
        }
        if (findTitlePosition() == data.size - 2) {
            notifyItemChanged(findTitlePosition())
        }
    }

    fun findTitlePosition(): Int {
        // Returns 0 both for an empty list and when no type-2 row exists, so callers cannot tell
        // those cases apart from a title at index 0.
        if (data.isEmpty()) return 0
        data.forEachIndexed { index, indexItem ->
            when (indexItem.typeCode) {
                2 -> return index
            }
        }
        return 0
    }

    fun setTitleIndexListener(listener: OnUpdateTitleIndexListener?) {
        this.titleIndexListener = listener
    }

    interface OnUpdateTitleIndexListener {
        fun onTitleIndexChanged(index: Int)
    }
}
