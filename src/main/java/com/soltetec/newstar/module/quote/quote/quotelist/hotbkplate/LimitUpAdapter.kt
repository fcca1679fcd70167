/*
 * Binds each limit-up summary to a grid cell, setting its heading text and colour, its bottom text
 * and its chart data. The first cell shows a two-line heading, and every other cell shows a single
 * line whose colour depends on its position and text.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.hotbkplate

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.colorOf
import com.soltetec.newstar.R
import com.soltetec.newstar.module.quote.quote.quotelist.widget.LimitUpWindDirectionChartView
import com.sina.ggt.httpprovider.data.quote.limitup.LimitUpViewAdapterBean

internal class LimitUpAdapter : BaseQuickAdapter<LimitUpViewAdapterBean, BaseViewHolder>(R.layout.item_home_limit_up, ArrayList<LimitUpViewAdapterBean>()) {
    override fun convert(helper: BaseViewHolder, item: LimitUpViewAdapterBean) {
        helper.itemView.context.apply {
            val riseColor = colorOf(this, R.color.common_quote_red)
            val fallColor = colorOf(this, R.color.common_quote_green)
            // setGone shows the view when the flag is true: the two-line block appears only at
            // position 0, and the single line appears at every other position.
            helper.setGone(R.id.ll_first_top, helper.layoutPosition == 0)
            helper.setText(R.id.tv1_first_top, item.topText1)
            helper.setText(R.id.tv2_first_top, item.topText2)
            helper.setText(R.id.tv_other_two_top, item.topText1)
            helper.setGone(R.id.tv_other_two_top, helper.layoutPosition != 0)
            // when(true) takes the first true branch. Positions other than 1 get a fixed orange.
            // At position 1, text holding both "-" and "%", such as "-1.2%", is green; otherwise,
            // as with "3.4%", it is red.
            helper.setTextColor(R.id.tv_other_two_top, when (true) {
                (helper.layoutPosition != 1) -> Color.parseColor("#FF8400")
                (item.topText1?.contains("-") ?: false && item.topText1?.contains("%") ?: false) -> fallColor
                else -> riseColor
            })
            //底部文字
            helper.setText(com.soltetec.uranus.R.id.tv_bottom, item.bottomText)
            val view = helper.getView<LimitUpWindDirectionChartView>(R.id.limit_up_chart_view)
            view.setChartData(item.limitUpChartCommonDataList)
        }
    }
}
