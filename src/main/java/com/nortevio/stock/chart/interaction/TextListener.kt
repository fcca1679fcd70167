/*
 * Callback that delivers a single non-null String to its receiver.
 */
package com.nortevio.stock.chart.interaction

interface TextListener{
    fun onText(text: String)
}
