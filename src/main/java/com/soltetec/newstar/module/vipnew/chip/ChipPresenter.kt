/*
 * Loads a stock's chip data and feeds it to the view, then can step through the chip list once per
 * second. loadChipDetail sends the request and routes the result: the quote and list on success,
 * the empty state on a failed or empty result, and the error state on a thrown error.
 * startRotation and stopRotation share refreshDisposable and currentIndex. Starting a new rotation
 * cancels the running timer first.
 */
package com.soltetec.newstar.module.vipnew.chip

import com.nortevio.appframework.BasePresenter
import com.lorneza.data.Stock
import com.soltetec.newstar.base.provider.framework.BaseResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.course.Chip
import com.sina.ggt.httpprovider.data.course.ChipData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit

class ChipPresenter(model: ChipModel, view: ChipView) :
    BasePresenter<ChipModel, ChipView>(model, view) {

    /**
     * Holds the running one-second timer, if any. Each startRotation replaces it.
     */
    private var refreshDisposable: Disposable? = null
    /**
     * Index of the chip last shown by the rotation.
     */
    private var currentIndex = 0

    fun loadChipDetail(stock: Stock, powerType: Int) {
        val params = mutableMapOf<String, Any>(
            "symbol" to stock.symbol,
            "market" to (stock.market ?: "").lowercase(Locale.getDefault()),
            "powerType" to 2
        )
        addDisposable(model.fetchChipDetail2(params).subscribeWith(object :
            BaseResultSubscriber<Result<ChipData>>() {
            override fun onNext(t: Result<ChipData>) {
                // The result must report isNewSuccess and carry data. Otherwise the view gets only
                // the empty state.
                if (t.isNewSuccess && t.data != null) {
                    view.showStockQuote(t.data.stockQuote)
                    val chipList = t.data.chipList
                    // The quote is already shown at this point, so a null or empty list still
                    // leaves the quote on screen.
                    if (chipList.isNullOrEmpty()) {
                        view.showEmpty()
                    } else {
                        view.showChipList(chipList)
                    }
                } else {
                    view.showEmpty()
                }
            }

            override fun onError(e: Throwable) {
                // The base subscriber handles the error before the view switches to its error
                // state.
                super.onError(e)
                view.showError()
            }
        }))
    }

    fun startRotation(chipList: List<Chip>, initialIndex: Int) {
        currentIndex = initialIndex
        // Disposes the previous timer, so only one rotation ever advances currentIndex.
        removeDisposable(refreshDisposable)
        // An initial delay of 0 makes the first step happen at once, then once per second.
        refreshDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Long> {
                override fun accept(t: Long) {
                    // Example with 4 chips and initialIndex 0: the ticks show 1, 2 and 3, then
                    // stop at lastIndex 3. With initialIndex 3, the index wraps to 0 and runs
                    // through 1, 2 and 3. A single chip, or a start index past the end, stops at
                    // the first tick.
                    if (chipList.size > 1 && currentIndex < chipList.size) {
                        val nextIndex = (currentIndex + 1) % chipList.size
                        view.showChipAt(chipList[nextIndex], nextIndex)
                        currentIndex = nextIndex
                        if (currentIndex == chipList.lastIndex) {
                            // Stops from inside the tick, so no further step runs after the last
                            // chip.
                            stopRotation()
                        }
                    } else {
                        stopRotation()
                    }
                }
            })
        addDisposable(refreshDisposable)
    }

    /**
     * Removes the timer and then always tells the view that rotation has finished.
     */
    fun stopRotation() {
        removeDisposable(refreshDisposable)
        view.onRotationFinished()
    }
}
