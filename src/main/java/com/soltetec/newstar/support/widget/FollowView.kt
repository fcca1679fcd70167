/*
 * A text button that switches its label, text color and background between a followed look and a
 * not-followed look. init applies the not-followed look, then picks centre gravity when there is
 * no left drawable. With a left drawable, onDraw shifts the canvas so the icon and the trimmed
 * text sit centred together. setFollowMain and setFollowMainradual each choose between their own
 * two sets of color and background resources.
 */
package com.soltetec.newstar.support.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.soltetec.newstar.R
import com.soltetec.newstar.support.utils.DensityUtil

class FollowView(context: Context, attrs: AttributeSet?, defStyleAtttr: Int) : AppCompatTextView(context, attrs, defStyleAtttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        setFollowMain(false)
        compoundDrawablePadding = DensityUtil.dipToPxFromView(this, 3)
        // With a left icon, onDraw centres icon and text horizontally itself.
        gravity = if (compoundDrawables[0] == null) Gravity.CENTER else Gravity.CENTER_VERTICAL
    }

    override fun onDraw(canvas: Canvas?) {
        val left = compoundDrawables[0]
        if (null == left) {
            super.onDraw(canvas)
        } else {
            // 将左侧图标与文字整体水平居中
            val length = compoundDrawables[0].intrinsicWidth + paint.measureText(text.toString().trim())
            // save and restore keep the translation from affecting later drawing on the same
            // canvas.
            canvas!!.save()
            canvas.translate((width - length) / 2, 0f)
            super.onDraw(canvas)
            canvas.restore()
        }
    }

    fun setFollowMain(isFollow: Boolean) {
        // The followed look uses the grey text color and grey background; the other branch uses
        // the brand red ones.
        if (isFollow) {
            text = "已关注"
            setTextColor(ContextCompat.getColor(context, R.color.common_text_grey))
            setBackgroundResource(R.drawable.bg_gray_followed_view)
        } else {
            setTextColor(ContextCompat.getColor(context, R.color.common_brand_red))
            setBackgroundResource(R.drawable.bg_red_follow_view)
            text = "关注"
        }
    }

    /**
     * Same two labels as setFollowMain, but with pink resources for followed and white resources
     * otherwise.
     */
    fun setFollowMainradual(isFollow: Boolean) {
        if (isFollow) {
            text = "已关注"
            setTextColor(ContextCompat.getColor(context, R.color.common_folow_pink))
            setBackgroundResource(R.drawable.bg_pink_followed_view)
        } else {
            setTextColor(ContextCompat.getColor(context, com.soltetec.newstar.support.R.color.color_white))
            setBackgroundResource(R.drawable.bg_white_follow_view)
            text = "关注"
        }
    }
}
