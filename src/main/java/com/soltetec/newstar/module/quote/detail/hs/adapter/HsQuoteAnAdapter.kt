/*
 * Binds each HsQuoteAnItem to an item_hs_news_item row: the event name, the parsed event date, an
 * optional source label from eventType and a sentiment badge. Every visibility, text and style is
 * set on each bind, so a recycled row keeps nothing from a previous item. The start margin of the
 * time view depends on whether either label is present, and row clicks are routed through the
 * adapter's child-click registration.
 */
package com.soltetec.newstar.module.quote.detail.hs.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.android.kotlin.ext.dpToPx
import com.soltetec.android.kotlin.ext.gone
import com.soltetec.android.kotlin.ext.visible
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.FormatUtils
import com.soltetec.newstar.support.utils.TimeFormatter
import com.sina.ggt.httpprovider.data.quote.HsQuoteAnItem

/**
 * Description: 所有极态
 */
class HsQuoteAnAdapter: BaseQuickAdapter<HsQuoteAnItem, BaseViewHolder>(R.layout.item_hs_news_item) {

    override fun convert(helper: BaseViewHolder, item: HsQuoteAnItem?) {
        helper.setText(R.id.tv_name,item?.eventName)
        helper.setText(R.id.tv_time,TimeFormatter.parseDateDisplay(item?.eventDate))
        // An empty or null eventType hides the source view; otherwise it is made visible again,
        // which matters when the row was last used by an item without a type.
        if (TextUtils.isEmpty(item?.eventType)) {
            helper.getView<TextView>(R.id.tv_from).gone()
        } else {
            helper.getView<TextView>(R.id.tv_from).visible()
            helper.setText(R.id.tv_from,FormatUtils.orDashIfEmpty(item?.eventType))
        }
        // Null, empty and unknown labels all hide the badge. "正面" and "负面" each set the text,
        // colour and background together, so a recycled badge never mixes one label's text with
        // the other's style.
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
                // An unrecognised label hides the badge, since no text, colour or background
                // is defined for it.
                helper.getView<TextView>(R.id.tv_emotion).visibility = View.GONE
            }
        }
        // 没有标签时，textView服务器时间的左边偏移量改成0
        val hideMargin = item?.sentimentLabel.isNullOrEmpty() && item?.eventType.isNullOrEmpty()
        val textViewTime = helper.getView<TextView>(R.id.tv_time)
        // The cast assumes tv_time sits directly in a ConstraintLayout. With any other parent this
        // throws a ClassCastException on bind.
        val params: ViewGroup.MarginLayoutParams = textViewTime.layoutParams as ConstraintLayout.LayoutParams
        params.marginStart = if (hideMargin) 0 else  10.dpToPx()
        // The params are assigned back so the view requests a new layout with the changed margin.
        textViewTime.layoutParams = params


        // Registers hs_new_item for the adapter's child-click callback, so whoever owns the
        // adapter handles the click.
        helper.addOnClickListener(R.id.hs_new_item)
    }


}
