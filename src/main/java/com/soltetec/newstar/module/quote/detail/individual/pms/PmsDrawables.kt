/*
 * Builds plain rectangle GradientDrawables and maps risk level codes to the color and title of the
 * matching RiskLevel entry. The two lookups differ on a null or unknown level: the color falls
 * back to the NONE entry, but the title falls back to "--" instead of NONE's title.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms

import android.graphics.drawable.GradientDrawable
import com.soltetec.android.kotlin.ext.dp

object PmsDrawables {

    /**
     * 创建纯色 Drawable
     */
    fun createSolidDrawable(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColor(color)
        }
    }

    /**
     * 创建带尺寸的纯色 Drawable
     */
    fun createSizedDrawable(color: Int, width: Int, height: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // setSize sets the intrinsic size reported to layouts, and setBounds fixes the drawing
            // rectangle, so the drawable can be drawn without the caller setting bounds.
            setSize(width, height)
            setColor(color)
            setBounds(0, 0, width, height)
        }
    }

    /**
     * 创建圆角矩形 Drawable
     */
    fun createRoundedDrawable(color: Int, radiusDp: Int): GradientDrawable {
        return createSolidDrawable(color).apply {
            // The radius is given in dp and converted to pixels by the dp extension; the shape
            // stays the rectangle set in createSolidDrawable.
            cornerRadius = radiusDp.dp.toFloat()
        }
    }

    /**
     * 获取风险等级颜色
     */
    fun getLevelColor(level: Int?): Int {
        return when (level) {
            RiskLevel.LOW.level -> RiskLevel.LOW.color
            RiskLevel.LOWER.level -> RiskLevel.LOWER.color
            RiskLevel.MIDDLE.level -> RiskLevel.MIDDLE.color
            RiskLevel.HIGHER.level -> RiskLevel.HIGHER.color
            RiskLevel.HIGH.level -> RiskLevel.HIGH.color
            RiskLevel.HIGHEST.level -> RiskLevel.HIGHEST.color
            RiskLevel.NONE.level -> RiskLevel.NONE.color
            else -> RiskLevel.NONE.color
        }
    }

    /**
     * 获取风险等级标题
     */
    fun getLevelTitle(level: Int?): String {
        return when (level) {
            RiskLevel.LOW.level -> RiskLevel.LOW.title
            RiskLevel.LOWER.level -> RiskLevel.LOWER.title
            RiskLevel.MIDDLE.level -> RiskLevel.MIDDLE.title
            RiskLevel.HIGHER.level -> RiskLevel.HIGHER.title
            RiskLevel.HIGH.level -> RiskLevel.HIGH.title
            RiskLevel.HIGHEST.level -> RiskLevel.HIGHEST.title
            RiskLevel.NONE.level -> RiskLevel.NONE.title
            else -> "--"
        }
    }
}
