/*
 * Binds ChainListBean items into item_chain_main rows and handles row clicks itself. convert fills
 * in the name, alarm count, time and percent. convertPayloads lets a partial refresh with payload
 * 1 redraw only the percent text and its colour. A click calls the optional listener, opens the
 * theme's structure page through WebViewIntentHelper, and records a tracking event.
 */
package com.soltetec.newstar.module.chain.main

import android.content.Context
import android.view.View
import android.widget.TextView
import com.nortevio.stock.chart.util.NumberFormatUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.headline.EventTracker
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.soltetec.newstar.support.utils.QuoteColorUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.chain.ChainListBean

/**
 * The listener takes no arguments and runs before each click opens its page.
 */
class ChainMainAdapter(private val context: Context?, private var listener: (() -> Unit)?)
    : BaseQuickAdapter<ChainListBean, BaseViewHolder>(R.layout.item_chain_main), BaseQuickAdapter.OnItemClickListener {

    init {
        setOnItemClickListener(this)
    }

    /**
     * A null percent, or any exception thrown while formatting, yields default. Only strictly
     * positive values get a leading "+", so 0.0 and negative values are shown without one.
     */
    private fun formatPercent(percent: Double?, default: String = "--"): String {
        return if (percent == null) {
            default
        } else {
            try {
                val result = "${NumberFormatUtil.formatScale(percent, 2)}%"
                if (percent > 0) {
                    "+$result"
                } else {
                    result
                }
            } catch (exception: Exception) {
                default
            }
        }
    }

    private fun setPercentText(holder: BaseViewHolder?, percent: Double?) {
        holder?.getView<TextView>(R.id.tvPercent)?.let { textView ->
            if (percent != null) {
                textView.text = formatPercent(percent)
            } else {
                textView.text = formatPercent(null)
            }
            // The colour is chosen from the raw percent; a null percent counts as 0.
            textView.setTextColor(QuoteColorUtils.getQuoteColor(context, percent ?: 0.0))
        }
    }

    override fun convert(helper: BaseViewHolder, item: ChainListBean) {
        helper.setText(R.id.tvName, item.themeName)
                .setText(R.id.tvTimes, item.fiveAlarmCount)
                .setText(com.soltetec.uranus.R.id.tvTime, TimeFormatter.formatTodayOrMinute((item.alarmTime?: 0L) * 1000))
        setPercentText(helper, item.increase)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = data[position]
        bean?.let { item->
            listener?.invoke()
            // An empty default is passed, so a null increase sends an empty percent string to the
            // page instead of "--".
            context?.startActivity(WebViewIntentHelper.chainStructureIntent(context, item.themeName,formatPercent(item.increase, ""),  item.themeCode))
            EventTracker.trackEvent("click_Course_Cyl_Name", "title" to (item.themeName ?: ""))
        }
    }

    override fun convertPayloads(helper: BaseViewHolder, item: ChainListBean?, payloads: MutableList<Any>) {
        // An empty payload list falls back to a full bind. Only the value 1 at index 0 is handled,
        // so any other payload leaves the row unchanged.
        if (payloads.isEmpty()) {
            super.convertPayloads(helper, item, payloads)
        } else {
            if (payloads[0] == 1) {
                setPercentText(helper, item?.increase)
            }
        }
    }
}
