/*
 * Strips all but ASCII letters, digits and CJK ideographs, and null stays null.
 */
package com.soltetec.newstar.module.strategy.util

import java.util.regex.Pattern

fun String?.stripNonAlnum(): String? {
    val pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5]")
    val matcher = pattern.matcher(this ?: return null)
    return matcher.replaceAll("").trim()
}
