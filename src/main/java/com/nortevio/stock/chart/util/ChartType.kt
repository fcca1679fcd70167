/*
 * Two chart areas, main and sub, each tagged with a mutable string.
 */
package com.nortevio.stock.chart.util

enum class ChartType(var type: String){
    CHART_MAIN("main"),
    CHART_SUB("sub")
}
