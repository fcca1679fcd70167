/*
 * Maps a nullable metric to a colour resource by testing bands from low to high, and each of the
 * five functions has its own thresholds. A null value, and any value that matches no band,
 * including NaN, falls to the same color_ffdddddd resource. Amount, limit and volume ratio share
 * one palette. Ratio and change rate share a second palette.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.plate.util

import android.content.Context

import androidx.core.content.ContextCompat

import com.soltetec.newstar.R

/**
 * 按数值所在区间返回对应的颜色，数值为空时返回默认灰色
 */
object QuoteColorUtils {

/**
 * Bands are half-open, low inclusive and high exclusive, from 200 upward, so 250 picks
 * color_f3c5c5. Zero and negative values match no band and get the default.
 */
@JvmStatic
fun getAmountColor(context: Context, value: Double?): Int {
    // The null branch must stay first, because the later branches compare value directly, and
    // Kotlin allows that only after null is ruled out.
    return when {
        value == null -> ContextCompat.getColor(context, R.color.color_ffdddddd)
        value > 0 && value < 200 -> ContextCompat.getColor(context, R.color.color_f6dada)
        value >= 200 && value < 300 -> ContextCompat.getColor(context, R.color.color_f3c5c5)
        value >= 300 && value < 400 -> ContextCompat.getColor(context, R.color.color_ee9b9b)
        value >= 400 && value < 500 -> ContextCompat.getColor(context, R.color.color_e97171)
        value >= 500 && value < 600 -> ContextCompat.getColor(context, R.color.color_e44747)
        value >= 600 -> ContextCompat.getColor(context, R.color.color_ffe12828)
        else -> ContextCompat.getColor(context, R.color.color_ffdddddd)
    }
}

/**
 * Unlike getAmountColor, zero falls in the first band, and only negatives get the default; for
 * example, 2.5 lands in the band from 1 to 3 and picks color_73E12828.
 */
@JvmStatic
fun getRatioColor(context: Context, value: Double?): Int {
    return when {
        value == null -> ContextCompat.getColor(context, R.color.color_ffdddddd)
        value >= 0 && value < 0.5 -> ContextCompat.getColor(context, R.color.color_26E12828)
        value >= 0.5 && value < 1 -> ContextCompat.getColor(context, R.color.color_40E12828)
        value >= 1 && value < 3 -> ContextCompat.getColor(context, R.color.color_73E12828)
        value >= 3 && value < 6 -> ContextCompat.getColor(context, R.color.color_A6E12828)
        value >= 6 && value < 10 -> ContextCompat.getColor(context, R.color.color_D9E12828)
        value >= 10 -> ContextCompat.getColor(context, R.color.color_FFE12828)
        else -> ContextCompat.getColor(context, R.color.color_ffdddddd)
    }
}

/**
 * Only values from 0 through 100 are coloured, with 100 itself in the top band. Above 100, such as
 * 100.5, or below 0, the value gets the default.
 */
@JvmStatic
fun getChangeRateColor(context: Context, value: Double?): Int {
    return when {
        value == null -> ContextCompat.getColor(context, R.color.color_ffdddddd)
        value >= 0 && value < 10 -> ContextCompat.getColor(context, R.color.color_26E12828)
        value >= 10 && value < 20 -> ContextCompat.getColor(context, R.color.color_40E12828)
        value >= 20 && value < 30 -> ContextCompat.getColor(context, R.color.color_73E12828)
        value >= 30 && value < 40 -> ContextCompat.getColor(context, R.color.color_A6E12828)
        value >= 40 && value < 60 -> ContextCompat.getColor(context, R.color.color_D9E12828)
        value >= 60 && value <= 100 -> ContextCompat.getColor(context, R.color.color_FFE12828)
        else -> ContextCompat.getColor(context, R.color.color_ffdddddd)
    }
}

/**
 * Uses the thresholds of getRatioColor with the palette of getAmountColor, so 0.7 picks
 * color_f3c5c5 here but color_40E12828 there.
 */
@JvmStatic
fun getLimitColor(context: Context, value: Double?): Int {
    return when {
        value == null -> ContextCompat.getColor(context, R.color.color_ffdddddd)
        value >= 0 && value < 0.5 -> ContextCompat.getColor(context, R.color.color_f6dada)
        value >= 0.5 && value < 1 -> ContextCompat.getColor(context, R.color.color_f3c5c5)
        value >= 1 && value < 3 -> ContextCompat.getColor(context, R.color.color_ee9b9b)
        value >= 3 && value < 6 -> ContextCompat.getColor(context, R.color.color_e97171)
        value >= 6 && value < 10 -> ContextCompat.getColor(context, R.color.color_e44747)
        value >= 10 -> ContextCompat.getColor(context, R.color.color_ffe12828)
        else -> ContextCompat.getColor(context, R.color.color_ffdddddd)
    }
}

/**
 * Bands here are closed at the top instead, so exactly 1 picks color_ee9b9b, 1.2 picks
 * color_e97171, and 0 or below gets the default.
 */
@JvmStatic
fun getVolumeRatioColor(context: Context, value: Double?): Int {
    return when {
        value == null -> ContextCompat.getColor(context, R.color.color_ffdddddd)
        value > 0 && value <= 0.5 -> ContextCompat.getColor(context, R.color.color_f6dada)
        value > 0.5 && value <= 0.8 -> ContextCompat.getColor(context, R.color.color_f3c5c5)
        value > 0.8 && value <= 1 -> ContextCompat.getColor(context, R.color.color_ee9b9b)
        value > 1 && value <= 1.2 -> ContextCompat.getColor(context, R.color.color_e97171)
        value > 1.2 && value <= 1.5 -> ContextCompat.getColor(context, R.color.color_e44747)
        value > 1.5 -> ContextCompat.getColor(context, R.color.color_ffe12828)
        else -> ContextCompat.getColor(context, R.color.color_ffdddddd)
    }
}
}
