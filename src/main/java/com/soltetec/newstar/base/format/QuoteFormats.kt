/*
 * Formatting helpers for quote values: a sign prefix, month/day and full dates from
 * epoch-millisecond timestamps, fixed-digit prices and a color resource chosen by sign. The
 * QuoteFormats object forwards to each extension, so callers can use plain static-style calls
 * instead.
 */
package com.soltetec.newstar.base.format

import com.soltetec.android.kotlin.ext.orElse
import com.soltetec.newstar.base.R
import com.sina.ggt.httpprovider.utils.BigDecimalUtil
import java.text.SimpleDateFormat

/**
 * Zero and null both give an empty string, so only nonzero values get a prefix.
 */
internal fun Double?.signOf(): String = when {
    this == null -> ""
    this == 0.0 -> "";
    this < 0.0 -> "-"
    else -> "+";
}

internal fun Long?.formatMonthDay(): String {
    val ts = this;
    // Null, zero and negative timestamps show "--". Each call builds a new SimpleDateFormat, which
    // uses the default locale and time zone.
    return if (ts == null || ts <= 0) "--"
    else SimpleDateFormat("MM/dd").format(ts);
}

internal fun Long?.formatDate(): String {
    val ts = this;
    return if (ts == null || ts <= 0) "--"
    else SimpleDateFormat("yyyy-MM-dd").format(ts);
}

internal fun Double?.formatQuote(length: Int): String =
    if (this == null) "- -" else BigDecimalUtil.format(this, length);

internal fun Double?.formatQuoteOr(length: Int, default: String): String =
    if (this == null) default.orElse { "- -" }
    else BigDecimalUtil.format(this, length);

/**
 * Positive maps to red and negative to green. Zero and null both map to grey.
 */
internal fun Double?.quoteColor(): Int = when {
    this == null -> R.color.common_quote_grey
    this > 0 -> R.color.common_quote_red
    this < 0 -> R.color.common_quote_green
    else -> R.color.common_quote_grey;
};

/**
 * The helpers above for callers that name them as QuoteFormats.x(value); formatFixed is formatQuote.
 */
object QuoteFormats {
    fun signOf(value: Double?): String = value.signOf()
    fun formatMonthDay(ts: Long?): String = ts.formatMonthDay()
    fun formatDate(ts: Long?): String = ts.formatDate()
    fun formatFixed(value: Double?, length: Int): String = value.formatQuote(length)
    fun formatFixedOr(value: Double?, length: Int, default: String): String = value.formatQuoteOr(length, default)
    fun quoteColor(value: Double?): Int = value.quoteColor()
}
