/*
 * Builds each risk tag in a flow layout as a bordered TextView created in code, with the text and
 * the border in the same fixed color.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.widget.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import com.soltetec.android.kotlin.ext.dp
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class RiskTagAdapter(tags: List<String>) : TagAdapter<String>(tags) {
    private fun createBorderDrawable(@ColorInt color: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        // Stroke and corner radius are converted from dp so the border looks the same across
        // screen densities.
        gradientDrawable.setStroke(0.5.dp, color)
        gradientDrawable.cornerRadius = 2.dp.toFloat()
        return gradientDrawable
    }

    override fun getView(parent: FlowLayout, position: Int, name: String): View {
        val textView = TextView(parent.context)
        textView.text = name
        // The size is in dip rather than sp, so the text does not follow the system font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        textView.setPadding(4.dp, 0, 4.dp, 0)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setTextColor(Color.parseColor("#FFFE2F32"))
        textView.background = createBorderDrawable(Color.parseColor("#FFFE2F32"))
        // The height is fixed at 20dp and the width wraps the text; the 8dp right margin keeps
        // neighbouring tags apart.
        val marginLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            20.dp
        )
        marginLayoutParams.setMargins(0, 0, 8.dp, 0)
        textView.layoutParams = marginLayoutParams
        return textView
    }
}
