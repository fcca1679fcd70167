@file:JvmName("ViewClicks")

package com.jakewharton.rxbinding3.click

import android.view.View
import io.reactivex.Observable

/**
 * Create an observable of clicks on `view`.
 *
 * *Warning:* The created observable keeps a strong reference to `view`. Unsubscribe
 * to free this reference.
 *
 * *Warning:* The created observable uses [OnClickListener] to observe
 * clicks. Only one observable can be used for a view at a time.
 */
fun View.clicks(): Observable<Unit> = ClickObservable(this)
