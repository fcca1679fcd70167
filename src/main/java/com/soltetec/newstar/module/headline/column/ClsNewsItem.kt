/*
 * Wraps one VipNewsInfo as a list entry whose item type comes from attribute.clsType: -1 selects
 * the post layout, and any other value selects the subject layout.
 */
package com.soltetec.newstar.module.headline.column

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.ggt.httpprovider.data.VipNewsInfo

class ClsNewsItem(
        val info: VipNewsInfo
): MultiItemEntity{

    override fun getItemType(): Int {
        return when(info.attribute.clsType){
            -1 -> TYPE_SUBJECT_POST_NEWS
            else -> TYPE_SUBJECT_NEWS
        }
    }

    companion object{
        const val TYPE_SUBJECT_NEWS = 0
        const val TYPE_SUBJECT_POST_NEWS = -1
    }
}
