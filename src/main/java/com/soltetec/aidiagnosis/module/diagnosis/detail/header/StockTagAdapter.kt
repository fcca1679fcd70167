/*
 * Builds the labels that a flow layout shows for stock tags. The flow layout asks for one view per
 * entity, and the adapter makes a fresh padded TextView holding the tag name, with its text colour
 * from color_FE9100 and a white rounded background.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.header

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.soltetec.aidiagnosis.R
import com.soltetec.aidiagnosis.entity.StockTagEntity
import com.soltetec.android.kotlin.ext.dp
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class StockTagAdapter(list: List<StockTagEntity>?) : TagAdapter<StockTagEntity>(list) {
    /**
     * A new TextView is created on every call with no view reuse. The size is in DIP, so the text
     * does not follow the user's font-scale setting.
     */
    override fun getView(parent: FlowLayout, position: Int, t: StockTagEntity): View {
        val tv = TextView(parent.context)
        tv.text = t.tagName
        tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        tv.setPadding(4.dp, 2.dp, 4.dp, 2.dp)
        tv.setTextColor(ContextCompat.getColor(parent.context, R.color.color_FE9100))
        tv.background = makeTagBackground(ContextCompat.getColor(parent.context, R.color.white))
        return tv
    }
    /**
     * The dp extension turns the 2dp radius into pixels for the drawable, and the drawable fills
     * its shape with the given colour.
     */
    private fun makeTagBackground(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            cornerRadius = 2.dp.toFloat()
            setColor(color)
        }
    }

}
