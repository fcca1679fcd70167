/*
 * Mutable holder for a line type plus main and sub index names.
 */
package com.nortevio.stock.chart.model

class CacheChartData(
    var lineType: LineType? = null,
    var mainIndexName: String? = null,
    var subIndexName: String? = null
)
