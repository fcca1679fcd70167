package com.soltetec.newstar.support.utils

/**
 * Text shown in place of missing values.
 */
object SafeUtils {

    /** The text, or "--" when it is null or empty. */
    @JvmStatic
    fun orDashIfEmpty(text: String?): String = if (text.isNullOrEmpty()) "--" else text
}
