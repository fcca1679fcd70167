/*
 * Result observer that also receives the clamped buy-side volume ratio.
 */
package com.nortevio.stock.chart.callback

internal interface RatioCallback<R> : ResultObserver<R> {
    fun onRatioChanged(ratio: Float)
}
