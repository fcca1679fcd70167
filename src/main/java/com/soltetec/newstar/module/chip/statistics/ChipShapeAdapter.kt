/*
 * Adapts a list of chip shapes to cards in a carousel that appears endless. A non-empty list
 * reports 50000 positions, and each virtual position is reduced modulo currentList.size before
 * binding, so the same few shapes repeat; an empty list reports 0, so no position is bound and the
 * modulo is never taken over zero. Items are diffed with ChipShapeDiffCallback, and every card
 * uses the same layout, differing only by its background drawable and text.
 */
package com.soltetec.newstar.module.chip.statistics

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.soltetec.android.kotlin.ext.inflate2
import com.soltetec.newstar.R
import com.soltetec.newstar.base.format.formatNumber
import com.soltetec.newstar.base.format.integerOrPlaceholder
import com.soltetec.newstar.base.format.orDefault
import com.soltetec.newstar.base.support.widget.MediumBoldTextView
import com.sina.ggt.httpprovider.data.chip.ChipShape
import com.belromex.android.widget.GeneralNumberTextView

/**
 * 筹码形态卡片列表适配器
 *
 * 支持无限轮播：将固定数量的形态数据通过取模映射到大量虚拟位置。
 */
class ChipShapeAdapter : ListAdapter<ChipShape, ChipShapeAdapter.ShapeViewHolder>(ChipShapeDiffCallback()) {

    companion object

    /**
     * Codes 1 to 6 each pick their own background; null or any other code falls back to the same
     * drawable as code 1.
     */
    private fun getBackgroundResource(shapeTypeCode: Int?): Int = when (shapeTypeCode) {
        1 -> R.drawable.bg_card_dwsd
        2 -> R.drawable.bg_card_dwmj
        3 -> R.drawable.bg_card_sfmj
        4 -> R.drawable.bg_card_gwmj
        5 -> R.drawable.bg_card_dwzd
        6 -> R.drawable.bg_card_gwzd
        else -> R.drawable.bg_card_dwsd
    }

    /**
     * 无限轮播：返回一个足够大的值
     */
    override fun getItemCount(): Int = if (currentList.isNotEmpty()) 50000 else 0

    /**
     * 稳定 ID：使用 position % 列表大小
     */
    override fun getItemId(position: Int): Long = (position % currentList.size).toLong()

    /**
     * 将虚拟位置映射回真实数据
     */
    protected fun getRealItem(position: Int): ChipShape = super.getItem(position % currentList.size)

    /**
     * 根据虚拟位置获取真实数据
     */
    fun getShapeAt(position: Int): ChipShape = getRealItem(position)

    /**
     * One layout serves every shape type; bind sets the type-specific background.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeViewHolder {
        val view = parent.inflate2(R.layout.item_market_statistics_card)
        return ShapeViewHolder(view)
    }

    override fun onBindViewHolder(holder: ShapeViewHolder, position: Int) {
        // The virtual position is reduced modulo the size of currentList. For example, with six
        // shapes position 13 binds item 1.
        holder.bind(getRealItem(position))
    }

    /**
     * 形态卡片 ViewHolder
     */
    inner class ShapeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Views are looked up with findViewById on each bind rather than cached in the holder.
         */
        fun bind(item: ChipShape) {
            val root = itemView
            // The shape type code picks the card background, so an unknown code shows the code-1
            // style.
            root.setBackgroundResource(getBackgroundResource(item.getShapeTypeCode()))
            root.findViewById<MediumBoldTextView>(R.id.tv_card_name)
                .setText(item.shapes.orDefault())
            root.findViewById<GeneralNumberTextView>(R.id.tv_stock_num)
                .setText(item.stockNum.integerOrPlaceholder())
            // dayRiseP5 is formatted with needUnit = true, unlike stockNum, which uses
            // integerOrPlaceholder.
            root.findViewById<GeneralNumberTextView>(R.id.tv_day_rise_p5)
                .setText(item.dayRiseP5.formatNumber(needUnit = true))
        }

    }

}
