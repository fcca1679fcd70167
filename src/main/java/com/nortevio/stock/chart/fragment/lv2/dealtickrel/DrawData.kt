/*
 * Drawing state for one item: vertical bounds, text and its ColorInt color, flags choosing a
 * rectangle, left or right triangles and top or bottom dashes, and optional BackgroundData bands.
 */
package com.nortevio.stock.chart.fragment.lv2.dealtickrel

import androidx.annotation.ColorInt

data class DrawData(
        var top: Float = 0f,
        var bottom: Float = 0f,
        var text: String = "",
        var drawRect: Boolean = false,
        var drawText: Boolean = true,
        var drawLeftTriangle: Boolean = false,
        var drawRightTriangle: Boolean = false,
        var drawTopDash: Boolean = false,
        var drawBottomDash: Boolean = false,
        var isBuy: Boolean = false,
        var isCompleted: Boolean = false,
        @ColorInt var textColor: Int = 0,
        var backgroundDataList: List<BackgroundData>? = null)
