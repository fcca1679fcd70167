/*
 * Binds each saved strategy to one list row. The row shows the name, the since-creation and today
 * percentages coloured by their value, and the creation date. Each row's nested RecyclerView gets
 * a MyStrategyItemAdapter when its holder is created, and `convert` refills it with the labels
 * from StrategyDimensions.selectedDimensions. The only state in the adapter is selectedPosition.
 * setSelectedPosition and clearSelection change it and refresh the whole list, so only the
 * matching row shows its delete frame. Clicks and long clicks on the registered child views go to
 * the base adapter's child listeners for the host to handle.
 */
package com.soltetec.newstar.module.multidimensional.adapter

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.aidiagnosis.util.NumberFormatUtil.formatWithUnit
import com.soltetec.aidiagnosis.util.ColorResolver.resolveDefaultColor
import com.soltetec.android.kotlin.ext.dp
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.R
import com.soltetec.newstar.module.multidimensional.bean.StrategyDimensions
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.widget.PopupHelper
import com.sina.ggt.httpprovider.data.multidimensional.MyStrategy

/**
 * my strategy adapter
 */
class MyStrategyAdapter : BaseQuickAdapter<MyStrategy, BaseViewHolder>(R.layout.item_my_strategy) {

    /** 当前选中的删除按钮索引(-1表示没有选中项) */
    private var selectedPosition: Int = -1

    /**
     * 格式化百分比
     */
    private fun formatPercent(num: Number?): String {
        // A null value becomes the placeholder "- -". Otherwise the number goes to formatWithUnit
        // with 2 decimals and the "%%" unit.
        return num?.toDouble()?.let { formatWithUnit(it, 2, "%%", true) } ?: "- -"
    }

    /**
     * 清除选中的删除按钮
     */
    fun clearSelection() {
        // Keeping the old value lets the refresh be skipped when nothing was selected, so an extra
        // call costs no rebind.
        val oldPos = selectedPosition
        selectedPosition = -1
        if (oldPos != -1) {
            notifyDataSetChanged()
        }
    }

    /**
     * 创建viewholder
     */
    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): BaseViewHolder {
        // The nested adapter is built once per view holder and reused on every bind. `convert`
        // only replaces its data.
        val viewHolder = super.onCreateDefViewHolder(parent, viewType)
        val rvDimensionAdapter = MyStrategyItemAdapter()
        viewHolder.itemView.findViewById<RecyclerView>(R.id.rv_dimension)
            ?.run {
                adapter = rvDimensionAdapter
                // The count check stops a second decoration from being stacked onto the same
                // RecyclerView. Casting the context to Activity requires the list to live in an
                // Activity context, or the cast throws.
                if (itemDecorationCount == 0) {
                    addItemDecoration(
                        PopupHelper.createPopup(
                            context as Activity,
                            8.dp.toFloat(),
                            5.dp.toFloat(),
                            R.color.transparent, false
                        )
                    )
                }
            }
        return viewHolder
    }

    /**
     * init item view
     */
    override fun convert(vh: BaseViewHolder, item: MyStrategy?) {
        item?.run {
            vh.setText(R.id.tv_strategy_name, strategyNameNotNull)
                .setText(
                    R.id.tv_to_now_increase,
                    formatPercent(toNowIncrease)
                )
                .setTextColor(
                    R.id.tv_to_now_increase,
                    resolveDefaultColor(toNowIncrease?.toDouble(), vh.itemView.context)
                )
                .setText(com.soltetec.uranus.R.id.tv_today_increase, formatPercent(increase))
                .setTextColor(
                    com.soltetec.uranus.R.id.tv_today_increase,
                    resolveDefaultColor(increase?.toDouble(), vh.itemView.context)
                )
                .setText(
                    R.id.tv_strategy_time,
                    TimeFormatter.formatOrDefault(
                        createTime(),
                        "- -", TimeFormatter.shortDateFormat
                    )
                )
                .addOnClickListener(R.id.iv_edit_name)
                .addOnClickListener(R.id.v_delete_strategy)
                .addOnClickListener(com.soltetec.uranus.R.id.fl_delete_strategy)
                .addOnClickListener(R.id.iv_header)
                .addOnClickListener(R.id.cl_strategy_item)
                .addOnLongClickListener(R.id.cl_strategy_item)
                .addOnClickListener(R.id.v_rv_click)
                .addOnLongClickListener(R.id.v_rv_click)
            // Subtracting the header count puts the position in the same index space as `data`,
            // selectedPosition and removeItem. For example, with one header the first strategy has
            // adapterPosition 1 and becomes 0.
            val vhAdapterPosition = vh.adapterPosition - headerLayoutCount
            // Recycled holders keep their last visibility, so both branches are needed. Only the
            // row equal to selectedPosition shows the delete frame.
            if (selectedPosition == vhAdapterPosition) {
                vh.itemView.findViewById<FrameLayout>(R.id.fl_delete_strategy).setVisible()
            } else {
                vh.itemView.findViewById<FrameLayout>(R.id.fl_delete_strategy).setGone()
            }
            // 第一个item背景特殊化
            if (vhAdapterPosition == 0) {
                // The else branch clears the first-row background from any recycled holder that is
                // reused lower in the list.
                vh.itemView.findViewById<Group>(R.id.group_first_bg).setVisible()
            } else {
                vh.itemView.findViewById<Group>(R.id.group_first_bg).setGone()
            }
            // This reads back the adapter attached in onCreateDefViewHolder. `this@run` is the
            // bound MyStrategy. The safe cast skips a RecyclerView whose adapter is any other
            // type.
            vh.itemView?.findViewById<RecyclerView>(R.id.rv_dimension)?.adapter?.apply {
                (this as? MyStrategyItemAdapter)?.setNewData(
                    StrategyDimensions.selectedDimensions(
                        this@run
                    )
                )
            }
        }
    }

    fun removeItem(pos: Int) {
        // The index is into `data` without headers, and an out-of-range index throws. The full
        // refresh recomputes the first-row background and delete-frame state for every shifted
        // row.
        data.removeAt(pos)
        notifyDataSetChanged()
    }

    /** 修改策略名称 */
    fun renameStrategy(sid: String, newName: String) {
        // Only the first item whose sid matches is renamed. With no match nothing changes and no
        // refresh happens.
        data.find { it.sid.equals(sid) }?.run {
            strategyName = newName
            notifyDataSetChanged()
        }
    }

    fun setSelectedPosition(position: Int) {
        // A full refresh hides the frame on the previously selected row and shows it on the new
        // one.
        selectedPosition = position
        notifyDataSetChanged()
    }
}
