/*
 * Each ColumnListInfo cell only shows its imageUrl in iv_topic_enter. No text or click listeners
 * are bound here.
 */
package com.soltetec.newstar.module.headline.recommend

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.sina.ggt.httpprovider.data.ColumnListInfo

/**
 * Description: 特色专题顶部Adapter
 */
class RecommendSpecialTopicTopAdapter : BaseQuickAdapter<ColumnListInfo, BaseViewHolder>(R.layout.item_recommend_special_topic_top_list, emptyList()) {
    /**
     * The request manager comes from the item view's context. The same default multi-image
     * drawable is shown both while the image loads and when it fails.
     */
    override fun convert(helper: BaseViewHolder, item: ColumnListInfo) {
        ImageLoader2.getRequestManager(helper.itemView.context)
                .load(item.imageUrl)
                .placeholder(R.mipmap.placeholder_default_multi_img)
                .error(R.mipmap.placeholder_default_multi_img)
                .into(helper.getView<ImageView>(R.id.iv_topic_enter))
    }
}
