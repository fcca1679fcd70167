/*
 * Holds one chart point's timestamp, optional values and period label.
 */
package com.soltetec.newstar.module.trendtrack.widget.chart

data class ChartEntity(val timestamp: Long, val values: List<Double?>?, val period: String?)
