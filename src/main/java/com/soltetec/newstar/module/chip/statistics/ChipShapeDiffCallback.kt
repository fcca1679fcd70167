/*
 * Tells DiffUtil how to compare chip shapes. Both checks use equals, so any changed field makes
 * the shape count as a different item that is removed and re-inserted, not updated in place.
 */
package com.soltetec.newstar.module.chip.statistics

import androidx.recyclerview.widget.DiffUtil
import com.sina.ggt.httpprovider.data.chip.ChipShape

/**
 * 筹码形态 DiffUtil 回调
 */
class ChipShapeDiffCallback : DiffUtil.ItemCallback<ChipShape>() {
    override fun areItemsTheSame(oldItem: ChipShape, newItem: ChipShape): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: ChipShape, newItem: ChipShape): Boolean {
        return oldItem == newItem
    }
}
