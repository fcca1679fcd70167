/*
 * Vertical band spanning top to bottom, with a flag choosing whether it gets drawn.
 */
package com.nortevio.stock.chart.fragment.lv2.dealtickrel

data class BackgroundData(var top: Float = 0f,
                              var bottom: Float = 0f,
                              var drawBackground: Boolean = false
)
