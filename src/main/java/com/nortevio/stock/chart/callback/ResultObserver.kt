/*
 * Callback for a result, a failure signal and a finish signal.
 */
package com.nortevio.stock.chart.callback

internal interface ResultObserver<R> {
    fun onResult(result: R)
    fun failed()
    fun onFinished()
}
