package com.soltetec.newstar.support.utils

/**
 * Text helpers of the simulated-trade and index lists.
 */
object StringUtils {

    /** The text, or "" for null. */
    @JvmStatic
    fun checkStr(str: String?): String = str ?: ""

    /** A count in plain digits. */
    @JvmStatic
    fun formatNumber(number: Int): String = number.toString()
}
