/*
 * Immutable record of a key, an optional value and a color, compared by all three.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms

data class RoseChartData(val key: String, val value: Int?, val color: Int)
