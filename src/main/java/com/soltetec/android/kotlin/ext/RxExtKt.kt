/*
 * Gives an Observable the common scheduler pair: subscribe on the io pool and deliver on the
 * Android main thread.
 */
package com.soltetec.android.kotlin.ext

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//////////////////////////////////
/////////EXT///////////////
//////////////////////////////////
/**
 * 简化io->main
 */
fun <T> Observable<T>.dispatchDefault(): Observable<T> {
    return subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
