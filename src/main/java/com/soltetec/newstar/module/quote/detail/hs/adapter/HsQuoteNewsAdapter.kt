/*
 * Binds HkUsQuoteNewsItem entries into the same item_hs_news_item row layout as the announcement
 * adapter, showing the title, the formatted publish time, the media source and the same red or
 * green sentiment badge. Unlike that adapter, the source view is always shown and the time margin
 * is never changed, so a row keeps whatever margin its layout defines.
 */
package com.soltetec.newstar.module.quote.detail.hs.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.quote.HkUsQuoteNewsItem

/**
 * Description: 所有资讯
 */
class HsQuoteNewsAdapter: BaseQuickAdapter<HkUsQuoteNewsItem, BaseViewHolder>(R.layout.item_hs_news_item) {

    override fun convert(helper: BaseViewHolder, item: HkUsQuoteNewsItem?) {
        helper.setText(R.id.tv_name,item?.title)
        helper.setText(R.id.tv_time,TimeFormatter.formatPublishTimeString(item?.ctime_str))
        // The source view is forced visible on every bind, and an empty media value is still
        // passed through FormatUtils.orDashIfEmpty rather than hiding the view.
        helper.getView<TextView>(R.id.tv_from).visibility = View.VISIBLE
        helper.setText(R.id.tv_from,FormatUtils.orDashIfEmpty(item?.media))
        // Null, empty or unrecognised labels hide the badge. A recognised one sets visibility,
        // text, colour and background together, so a recycled row shows no stale badge.
        when(val sentimentLabel = item?.sentimentLabel){
            null,
            "" -> {
                helper.getView<TextView>(R.id.tv_emotion).visibility = View.GONE
            }
            "正面" -> {
                helper.getView<TextView>(R.id.tv_emotion).visibility = View.VISIBLE
                helper.setText(R.id.tv_emotion,"正面消息")
                helper.setTextColor(R.id.tv_emotion, ContextCompat.getColor(mContext,
                        R.color.color_FF5A11))
                helper.setBackgroundRes(R.id.tv_emotion,R.drawable.tv_emotion_bg_red)
            }
            "负面" -> {
                helper.getView<TextView>(R.id.tv_emotion).visibility = View.VISIBLE
                helper.setTextColor(R.id.tv_emotion,ContextCompat.getColor(mContext,
                        R.color.color_00A422))
                helper.setBackgroundRes(R.id.tv_emotion,R.drawable.tv_emotion_bg_green)
                helper.setText(R.id.tv_emotion,"负面消息")
            }
            else -> {
                helper.getView<TextView>(R.id.tv_emotion).visibility = View.GONE
            }
        }
        
        // Forwards taps on the row container to the adapter's child-click listener.
        helper.addOnClickListener(R.id.hs_new_item)
    }


}
