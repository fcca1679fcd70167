/*
 * Wrapper for a nullable list of TjqBean, null by default.
 */
package com.nortevio.stock.chart.model

data class TjqResponse(val data: List<TjqBean>? = null)
