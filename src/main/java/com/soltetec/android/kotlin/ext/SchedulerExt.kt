package com.soltetec.android.kotlin.ext

/** Work on the io scheduler, results on the main thread. */
fun <T> io.reactivex.Observable<T>.applySchedulers(): io.reactivex.Observable<T> =
    subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())

fun <T> rx.Observable<T>.applySchedulers(): rx.Observable<T> =
    subscribeOn(rx.schedulers.Schedulers.io())
        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

/** Work on the io scheduler, results on the main thread. */
fun <T> io.reactivex.Observable<T>.ioMain(): io.reactivex.Observable<T> = applySchedulers()

fun <T> io.reactivex.Observable<T>.ioToMain(): io.reactivex.Observable<T> = applySchedulers()

fun <T> io.reactivex.Observable<T>.applyScheduler(): io.reactivex.Observable<T> = applySchedulers()

/** Work and results both on the io scheduler. */
fun <T> io.reactivex.Observable<T>.ioThread(): io.reactivex.Observable<T> =
    subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.schedulers.Schedulers.io())
