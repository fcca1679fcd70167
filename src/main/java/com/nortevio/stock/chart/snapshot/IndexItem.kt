/*
 * A list entry for BaseQuickAdapter multi-type lists, where getItemType reports type (default 3),
 * which setType can change. getKey returns the title constructor argument and getTitle returns the
 * key argument, so the adapter's key comparisons use the value passed as title.
 */
package com.nortevio.stock.chart.snapshot

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

class IndexItem(private val key: String? = null,
                private val title: String? = null,
                var selected: Boolean = false,
                private var enabled: Boolean = false,
                private var type: Int = 3) : Serializable, MultiItemEntity {
    companion object

    fun getKey(): String? = title

    fun getTitle(): String? = key

    val typeCode: Int
        get() = type

    fun isEnabled(): Boolean = enabled

    fun setType(type: Int) {
        this.type = type
    }

    override fun getItemType(): Int {
        return type
    }
}
