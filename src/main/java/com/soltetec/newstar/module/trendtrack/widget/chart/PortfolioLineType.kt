/*
 * Nine chart lines, each with an index that buildLineEntries matches against a value's position, a
 * label, and an ARGB colour int parsed at load time rather than a resource id. Each line also
 * names a checkbox drawable. Colours repeat from LINE_5 on, matching LINE_0 to LINE_3, and every
 * line from LINE_4 uses the blue checkbox selector.
 */
package com.soltetec.newstar.module.trendtrack.widget.chart

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import com.soltetec.newstar.R

/**
 * Description: 股票线
 */
enum class PortfolioLineType(val index: Int,
                             val label: String,
                             @ColorInt val colorRes: Int,
                             @DrawableRes val drawableInt: Int) {
    LINE_0(0, "line0", Color.parseColor("#FFFE2F32"), R.drawable.portfolio_checkbox_selector_red),
    LINE_1(1, "line1", Color.parseColor("#FF447EFF"), R.drawable.portfolio_checkbox_selector_blue),
    LINE_2(2, "line2", Color.parseColor("#FFFE9100"), R.drawable.portfolio_checkbox_selector_yellow),
    LINE_3(3, "line3", Color.parseColor("#FF9F46F5"), R.drawable.portfolio_checkbox_selector_purper),
    LINE_4(4, "line4", Color.parseColor("#FF333333"), R.drawable.portfolio_checkbox_selector_blue),
    LINE_5(5, "line5", Color.parseColor("#FFFE2F32"), R.drawable.portfolio_checkbox_selector_blue),
    LINE_6(6, "line6", Color.parseColor("#FF447EFF"), R.drawable.portfolio_checkbox_selector_blue),
    LINE_7(7, "line7", Color.parseColor("#FFFE9100"), R.drawable.portfolio_checkbox_selector_blue),
    LINE_8(8, "line8", Color.parseColor("#FF9F46F5"), R.drawable.portfolio_checkbox_selector_blue),
}
