/*
 * Holds two separate socket handles, one for history ticks and one for realtime ticks, each
 * started from a cursor, and relays each stream's events to the presenter. Starting a stream
 * overwrites its handle without cancelling the old one, so callers such as TickPresenterImpl
 * cancel first.
 */
package com.nortevio.stock.chart.depth.presenter

import com.nortevio.stock.chart.depth.contract.TickPresenter
import com.lorneza.data.Stock
import com.lorneza.data.Tick
import com.lorneza.socketprovider.QuoteHandle
import com.lorneza.socketprovider.QuoteSocketHelper
import com.lorneza.socketprovider.SocketDataListener

class TickModel (private val presenter: TickPresenter) {
    private var historySubscription: QuoteHandle? = null
    private var realtimeSubscription: QuoteHandle? = null
    fun getPresenter():TickPresenter{
        return this.presenter
    }

    fun loadHistory(stock: Stock, cursor: Long) {
        historySubscription = QuoteSocketHelper.subscribeTicks(stock, cursor, object : SocketDataListener<List<Tick>>(){
            override fun onEmpty(){
                super.onEmpty()
                // Runs after the base listener has handled the empty event.
                getPresenter().onHistoryStart()
            }
            override fun onData(data: List<Tick>?) {
                getPresenter().onHistoryLoaded(data)
            }
        })
    }


    fun subscribeRealtime(isRefresh: Boolean, stock: Stock, cursor: Long) {
        // isRefresh is captured by the listener, so every update from this subscription carries
        // the value given at subscribe time.
        realtimeSubscription =QuoteSocketHelper.subscribeRealtimeTicks(stock, cursor, object : SocketDataListener<List<Tick>>(){
            override fun onEmpty(){
                super.onEmpty()
                getPresenter().onRealtimeStart()
            }
            override fun onData(data: List<Tick>?) {
                getPresenter().onRealtimeLoaded(isRefresh,data)
            }
        })
    }

    fun cancelHistory() {
        // Nulling the handle after cancel makes repeated calls no-ops.
        if (historySubscription != null){
            historySubscription?.cancel()
            historySubscription = null
        }
    }

    fun cancelRealtime() {
        if (realtimeSubscription != null){
            realtimeSubscription?.cancel()
            realtimeSubscription = null
        }
    }
}
