package com.soltetec.newstar.module.headline.recommend

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.RecommendInfo

/**
 * Binds RecommendInfo rows showing a relative time, a title and the first column's image. A marker
 * icon appears only on the row at layout position 0. Taps on rl_invest_layout are reported through
 * the adapter's item-child click listener rather than being handled here.
 */
class RecommendInvestAdapter : BaseQuickAdapter<RecommendInfo, BaseViewHolder>(R.layout.item_recommend_invest_list, emptyList()) {
    override fun convert(helper: BaseViewHolder, item: RecommendInfo) {
        val context = helper.itemView.context
        // Visibility is set on every bind, so a recycled row that moves away from position 0 hides
        // the icon again.
        helper.getView<View>(R.id.iv_invest).visibility = if (helper.layoutPosition == 0) View.VISIBLE else View.GONE
        helper.setText(com.soltetec.uranus.R.id.tv_time, TimeFormatter.formatRelativeTimeShort(item.showTime))
        helper.setText(com.soltetec.uranus.R.id.tv_title, item.title)
        // The image load is only started when columnBeans has an entry. The line after it hides
        // iv_title otherwise, so a recycled row does not keep showing another item's image.
        if (item.columnBeans.isNotEmpty()) {
            ImageLoader2.getRequestManager(context)
                    .load(item.columnBeans.first().image)
                    .placeholder(R.mipmap.ic_invest_morning)
                    .error(R.mipmap.ic_invest_morning)
                    .into(helper.getView<ImageView>(com.soltetec.uranus.R.id.iv_title))
        }
        helper.setVisible(com.soltetec.uranus.R.id.iv_title, item.columnBeans.isNotEmpty())
        helper.addOnClickListener(R.id.rl_invest_layout)
    }
}
