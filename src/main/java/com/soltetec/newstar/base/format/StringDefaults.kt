/*
 * Returns a placeholder, "- -" by default, for null strings; empty strings pass through unchanged.
 */
package com.soltetec.newstar.base.format

internal fun String?.orDefault(placeholder: String = "- -"): String = this ?: placeholder;
