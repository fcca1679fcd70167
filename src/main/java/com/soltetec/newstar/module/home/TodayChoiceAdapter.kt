/*
 * Binds home-page recommendation items into list rows. Item type 0 uses the header layout and type
 * 1 the regular row. Each row gets a title, an introduction, one label and a rank icon chosen by
 * its position. getRecommendInfoList reads the adapter's current data back out as plain
 * RecommendInfo objects.
 */
package com.soltetec.newstar.module.home

import android.content.Context
import android.text.TextUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.soltetec.newstar.R
import com.soltetec.newstar.module.home.recommend.RecommendMultiItem
import com.sina.ggt.httpprovider.data.RecommendInfo

/**
 *Description: 首页内容推荐
 */
class TodayChoiceAdapter(private val context: Context) : BaseMultiItemQuickAdapter<MultiItemEntity, ChoiceViewHolder>(
    null) {

    /**
     * The item type of each MultiItemEntity picks which of these two layouts its row inflates.
     */
    init {
        addItemType(0, R.layout.item_home_today_choice_header)
        addItemType(1, R.layout.item_home_today_choice)
    }

    override fun convert(helper: ChoiceViewHolder, item: MultiItemEntity) {
        val recommendMultiItem = item as RecommendMultiItem
        val data = recommendMultiItem.recommendInfo
        val title = data.title
        val introduction = data.introduction
        // A null or empty title shows "--", and a missing introduction shows blank text; the
        // nullable views are skipped if the layout lacks them.
        helper.titleView?.text = if (TextUtils.isEmpty(title)) "--" else title
        helper.contentView?.text = if (TextUtils.isEmpty(introduction)) "" else introduction

        val labels = data.labels
        var labelName = "热议"
        // Only the first label is shown. A null or empty list keeps the default "热议", and an empty
        // first label name falls back to it again below.
        if (labels != null && labels.isNotEmpty()) {
            labelName = labels[0].name
        }
        helper.fourCourtView?.text = if (TextUtils.isEmpty(labelName)) "热议" else labelName
        // Taps on the row container are reported through the adapter's child-click listener.
        helper.addOnClickListener(R.id.rl_item_container)
        //设置position item的icon
        when (helper.adapterPosition) {
            0 -> {
                helper.hotSpotIcon?.setImageResource(R.mipmap.ic_hot_1)
            }
            1 -> {
                helper.hotSpotIcon?.setImageResource(R.mipmap.ic_hot_2)
            }
            2 -> {
                helper.hotSpotIcon?.setImageResource(R.mipmap.ic_hot_3)
            }
            3 -> {
                helper.hotSpotIcon?.setImageResource(R.mipmap.ic_hot_4)
            }
            else -> {
                helper.hotSpotIcon?.setImageDrawable(null)
            }
        }

    }

    /**
     * Builds a new list in data order; null data yields an empty list, and entries that are not
     * RecommendMultiItem are skipped.
     */
    fun getRecommendInfoList(): List<RecommendInfo> {
        val list = mutableListOf<RecommendInfo>()
        data?.forEach {
            (it as? RecommendMultiItem)?.let {
                list.add(it.recommendInfo)
            }
        }
        return list
    }

    companion object {

    }
}
