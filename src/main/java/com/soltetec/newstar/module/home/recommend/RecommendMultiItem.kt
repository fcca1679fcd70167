/*
 * Pairs a recommendation with a view-type code so a multi-type list adapter can pick its layout.
 */
package com.soltetec.newstar.module.home.recommend

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.ggt.httpprovider.data.RecommendInfo

class RecommendMultiItem(private val itemType: Int, val recommendInfo: RecommendInfo) : MultiItemEntity {

  override fun getItemType(): Int {
    return itemType
  }
}
