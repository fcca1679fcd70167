/*
 * Fills newest-report rows with the title, the organisation name with a rating icon after it, an
 * optional target price block and the publish date. Each part is set on every bind, both when it
 * is shown and when it is cleared or hidden, so a recycled row never keeps what the last item
 * showed.
 */
package com.soltetec.newstar.module.report.home.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.report.ResearchReportNuggetInfo

class NuggetHomeNewestAdapter : BaseQuickAdapter<ResearchReportNuggetInfo, BaseViewHolder>(R.layout.item_research_nugget_home_newest_list) {

    override fun convert(helper: BaseViewHolder, item: ResearchReportNuggetInfo) {
        val context = helper.itemView.context

        helper.getView<TextView>(R.id.tv_title).text = item.title
        val tvSource = helper.getView<TextView>(R.id.tv_source)
        tvSource.text = item.orgName
        // The rating id is compared as a string: "7", "5", "3", "2" and "1" each put their own
        // icon in the end slot of the source text. Any other value clears all drawables, so an
        // unrated item never keeps an icon from a recycled row.
        when (item.ratingId) {
            "7" -> tvSource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_research_report_buy, 0)//买入
            "5" -> tvSource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_research_report_overweight, 0)//增持
            "3" -> tvSource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_research_report_neutral, 0)//中性
            "2" -> tvSource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_research_report_reduction, 0)//减持
            "1" -> tvSource.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_research_report_sell, 0)//卖出
            else -> tvSource.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)//无评级
        }
        // A target price that converts to zero hides the whole price block, so "0" and "0.00" both
        // hide it; "12.5" shows it with the text "12.50".
        if (item.tarPrice.toFloat() == 0F){
            helper.getView<LinearLayout>(R.id.ll_price).visibility = View.GONE
        }else{
            // Visibility is set back to visible here because the recycled view may have been
            // hidden by an earlier zero-price item.
            helper.getView<LinearLayout>(R.id.ll_price).visibility = View.VISIBLE
            helper.getView<TextView>(R.id.tv_price).text = String.format("%.2f", item.tarPrice.toFloat())
        }
        helper.getView<TextView>(R.id.tv_date).text = TimeFormatter.formatTimestampText(item.publishDate)

    }

}
