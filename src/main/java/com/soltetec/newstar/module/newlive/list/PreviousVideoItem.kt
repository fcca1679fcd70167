/*
 * Wraps a previous-video entry for a multi-type adapter; getItemType returns the type passed in,
 * and the companion offers item (1) and header (2) as the values to use.
 */
package com.soltetec.newstar.module.newlive.list

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.ggt.httpprovider.data.NewPreviousVideo

class PreviousVideoItem(val video: NewPreviousVideo, val typeValue: Int) : MultiItemEntity {

    companion object {
        private val TYPE_ITEM = 1
        private val TYPE_HEADER = 2

        fun getTypeItem() = TYPE_ITEM

        fun getTypeHeader() = TYPE_HEADER
    }

    override fun getItemType(): Int = typeValue
}
