/*
 * Returns a value per ParameterType as Any?, so callers must cast it and handle null.
 */
package com.nortevio.stock.chart.interaction

interface ParameterProvider {
    fun getParameter(type: ParameterType): Any?
}
