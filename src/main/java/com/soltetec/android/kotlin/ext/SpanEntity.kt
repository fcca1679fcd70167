package com.soltetec.android.kotlin.ext

import android.graphics.Typeface
import androidx.annotation.ColorInt

/**
 * 文本对象
 * @param color Text color.
 * @param content Text content.
 * @param typeface Text style.
 * @param clickable If it is clickable.
 * @param clickEvent Click event.
 */
data class SpanEntity(
        @ColorInt val color: Int,
        val content: String,
        val typeface: Int = Typeface.NORMAL,
        val clickable: Boolean = false,
        val clickEvent: (String) -> Unit = {})
