/*
 * Binds each EmotionTurnYear row of a list to the year item layout, filling score, date, 30-day
 * score and turn type as text. The turn-type text is red only when it equals the literal compared
 * below, and green otherwise.
 */
package com.soltetec.newstar.module.report.adapter

import android.content.res.Resources
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.sina.ggt.httpprovider.data.report.EmotionTurnYear

class EmotionTurnGroupAdapter : BaseQuickAdapter<EmotionTurnYear, BaseViewHolder>(R.layout.item_emotion_turn_year) {
    override fun convert(holder: BaseViewHolder, item: EmotionTurnYear) {
        bindItem(holder, item)
    }

    protected fun bindItem(viewHolder: BaseViewHolder, item: EmotionTurnYear) {
        val resources: Resources = mContext.resources
        val colorRed = resources.getColor(R.color.common_quote_red)
        val colorGreen = resources.getColor(R.color.common_quote_green)
        // The score view id comes from the com.soltetec.uranus resource class, not this module's
        // R.
        viewHolder.setText(com.soltetec.uranus.R.id.tv_score, item.score)
        viewHolder.setText(R.id.tv_date, item.date)
        viewHolder.setText(R.id.tv_score_30, item.score30)
        viewHolder.setText(R.id.tv_turn_type, item.type)
        // Any other type value, including null or empty, shows green.
        viewHolder.setTextColor(R.id.tv_turn_type, if (item.type != "金叉") colorGreen else colorRed)
    }
}
