/*
 * Builds a one-line tag summary for a stock image by joining its alarm tag, dimension tag names
 * and summary tag with " | ". The JvmName annotation exposes the top-level function to Java as a
 * static method of a class named StockTagSummary. Each branch tests which of the three sources are
 * null or empty, writes at most three segments and returns at once, so the branches never combine.
 */
@file:JvmName("StockTagSummary")

package com.soltetec.newstar.module.quote.detail.individual

import com.sina.ggt.httpprovider.data.StockImage

/**
 * Tag组织
 * 1. 如果 imageStock.alarmTag 有值且 dimensionTags 有值且 caSummaryTag 有值，显示:alarmTag | dimensionTags[0] | caSummaryTag
 * 2. 如果 imageStock.alarmTag 为空且 dimensionTags 有值且 caSummaryTag 有值，dimensionTags.size>1时显示 dimensionTags[0] | dimensionTags[1] | caSummaryTag，否则显示dimensionTags[0] | caSummaryTag
 * 3. 如果 imageStock.alarmTag 有值且 dimensionTags 为空且 caSummaryTag 有值，显示 alarmTag | caSummaryTag
 * 4. 如果 imageStock.alarmTag 有值且 dimensionTags 有值且 caSummaryTag 为空，dimensionTags.size>1时显示 alarmTag | dimensionTags[0] | dimensionTags[1]，否则显示 alarmTag | dimensionTags[0]
 * 5. 如果 imageStock.alarmTag 为空且 dimensionTags 有值且 caSummaryTag 为空，显示 dimensionTags.take(3)，依次显示
 * 6. 如果 imageStock.alarmTag 为空且 dimensionTags 为空且 caSummaryTag 有值，显示 caSummaryTag
 * 7. 如果 imageStock.alarmTag 为空且 dimensionTags 为空且 caSummaryTag 为空，显示 ""
 */
fun buildTagSummary(stockImage: StockImage): String {
    val summaryText = StringBuffer()
    // All three are present, so only the first dimension tag is used and the result stays at three
    // segments, e.g. alarm A, dimensions [x, y] and summary C give "A | x | C".
    if (!stockImage.alarmTag.isNullOrEmpty() && !stockImage.dimensionTags.isNullOrEmpty() && !stockImage.caSummaryTag.isNullOrEmpty()) {
        summaryText.append(stockImage.alarmTag)
            .append(" | ")
            .append(stockImage.dimensionTags!![0].tagName)
            .append(" | ")
            .append(stockImage.caSummaryTag)
        return summaryText.toString()
    }
    // With no alarm tag, the freed slot goes to a second dimension tag when one exists: dimensions
    // [x, y, z] with summary C give "x | y | C", while a single [x] gives "x | C".
    if (stockImage.alarmTag.isNullOrEmpty() && !stockImage.dimensionTags.isNullOrEmpty() && !stockImage.caSummaryTag.isNullOrEmpty()) {
        if (stockImage.dimensionTags!!.size > 1) {
            summaryText.append(stockImage.dimensionTags!![0].tagName)
                .append(" | ")
                .append(stockImage.dimensionTags!![1].tagName)
                .append(" | ")
                .append(stockImage.caSummaryTag)
        } else {
            summaryText.append(stockImage.dimensionTags!![0].tagName)
                .append(" | ")
                .append(stockImage.caSummaryTag)
        }
        return summaryText.toString()
    }
    // There are no dimension tags, so the alarm tag and summary tag are joined directly, giving "A
    // | C".
    if (!stockImage.alarmTag.isNullOrEmpty() && stockImage.dimensionTags.isNullOrEmpty() && !stockImage.caSummaryTag.isNullOrEmpty()) {
        summaryText.append(stockImage.alarmTag)
            .append(" | ")
            .append(stockImage.caSummaryTag)
        return summaryText.toString()
    }
    // The summary tag is missing, so up to two dimension tags follow the alarm tag, e.g. "A | x |
    // y"; any further tags are dropped.
    if (!stockImage.alarmTag.isNullOrEmpty() && !stockImage.dimensionTags.isNullOrEmpty() && stockImage.caSummaryTag.isNullOrEmpty()) {
        if (stockImage.dimensionTags!!.size > 1) {
            summaryText.append(stockImage.alarmTag)
                .append(" | ")
                .append(stockImage.dimensionTags!![0].tagName)
                .append(" | ")
                .append(stockImage.dimensionTags!![1].tagName)
        } else {
            summaryText.append(stockImage.alarmTag)
                .append(" | ")
                .append(stockImage.dimensionTags!![0].tagName)
        }
        return summaryText.toString()
    }
    if (stockImage.alarmTag.isNullOrEmpty() && !stockImage.dimensionTags.isNullOrEmpty() && stockImage.caSummaryTag.isNullOrEmpty()) {
        // Only dimension tags exist: take(3) caps the output at three names, and the separator is
        // written before every name but the first, so [x, y, z, w] gives "x | y | z" with no
        // leading or trailing separator.
        stockImage.dimensionTags!!.take(3).forEachIndexed { index, dimension ->
            if (index == 0) {
                summaryText.append(dimension.tagName)
            } else {
                summaryText.append(" | ")
                    .append(dimension.tagName)
            }
        }
        return summaryText.toString()
    }
    if (stockImage.alarmTag.isNullOrEmpty() && stockImage.dimensionTags.isNullOrEmpty() && !stockImage.caSummaryTag.isNullOrEmpty()) {
        summaryText.append(stockImage.caSummaryTag)
        return summaryText.toString()
    }
    // Nothing is set, so the buffer stays empty and an empty string is returned.
    if (stockImage.alarmTag.isNullOrEmpty() && stockImage.dimensionTags.isNullOrEmpty() && stockImage.caSummaryTag.isNullOrEmpty()) {
        summaryText.append("")
        return summaryText.toString()
    }
    return summaryText.toString()
}
