/*
 * Text view with a left sort icon whose colour, icon and font weight switch between two looks.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.DensityUtil

/**
 *  排序View
 */
class SortView @JvmOverloads constructor(
    context: Context,
    atters: AttributeSet?,
    defStyleRes: Int = 0
) : AppCompatTextView(context, atters, defStyleRes) {

    init {
        // Sets a 3dp gap between the icon and the text, and centres the text vertically.
        compoundDrawablePadding = DensityUtil.dipToPxFromView(this, 3)
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * isHot true gives grey text, the grey icon and normal weight; false gives brand-red text, the
     * red icon and bold weight. Intrinsic bounds size the icon from the drawable itself, and only
     * the left drawable is set, so the other three are cleared.
     */
    fun setSortStatus(isHot: Boolean) {
        if (isHot) {
            setTextColor(ContextCompat.getColor(context, R.color.common_text_grey))
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.icon_sort_gray
                ), null, null, null
            )
            typeface = Typeface.DEFAULT
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.common_brand_red))
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    context,
                    R.mipmap.icon_sort_red
                ), null, null, null
            )
            typeface = Typeface.DEFAULT_BOLD
        }
    }
}
