/*
 * Turns clicks on one view into an Observable that emits Unit for each click. Subscribing first
 * checks that it runs on the main thread. It then hands the Listener to the observer as its
 * Disposable before setting it as the view's click listener, so the observer can dispose at once.
 * Disposing removes the listener again, and since setOnClickListener replaces any earlier
 * listener, only the latest subscription gets clicks.
 */
package com.jakewharton.rxbinding3.click

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable

internal class ClickObservable(
    view: View
) : Observable<Unit>() {
    private val view: View = view

    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!com.jakewharton.rxbinding3.mainthread.checkMainThread(observer)) {
            return
        }
        val listener = Listener(view, observer)
        observer.onSubscribe(listener)
        view.setOnClickListener(listener)
    }

    @NBSInstrumented
    private class Listener(
        view: View,
        observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnClickListener {
        private val view: View = view
        private val observer: Observer<in Unit> = observer

        @SensorsDataInstrumented
        override fun onClick(v: View) {
            NBSActionInstrumentation.onClickEventEnter(v, this)
            // Clicks that come in after disposal are dropped, but the analytics hooks around the
            // emission still run.
            if (!isDisposed) {
                observer.onNext(Unit)
            }
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        override fun onDispose() {
            view.setOnClickListener(null)
        }
    }
}
