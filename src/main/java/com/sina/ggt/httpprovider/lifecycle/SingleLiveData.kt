/*
 * A LiveData that delivers each set value once. setValue raises a single flag, and the first
 * wrapped observer to receive the value clears it. Each observer is wrapped in a SingleObserver
 * kept in a map, so the same observer always maps to the same wrapper and can be found again on
 * removal.
 */
package com.sina.ggt.httpprovider.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 一个只发送一次更新的LiveData
 */
class SingleLiveData<T> : MutableLiveData<T>() {

    //是否有新的数据更新
    private var hasNewData = true

    class SingleObserver<T>(var realObserver: Observer<in T>, var liveData: SingleLiveData<T>) : Observer<T> {
        override fun onChanged(t: T?) {
            // The flag is shared by all observers, so with two observers only the first one
            // notified gets the value.
            if (liveData.hasNewData) {
                realObserver.onChanged(t)
                liveData.hasNewData = false
            }
        }
    }

    private val wrappers = HashMap<Observer<in T>, SingleObserver<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // getOrPut reuses the existing wrapper, so observing twice with one observer hands the
        // same wrapper to the base class.
        super.observe(owner, wrappers.getOrPut(observer) { SingleObserver(observer, this) })
    }

    override fun removeObserver(observer: Observer<in T>) {
        val wrapper = wrappers.remove(observer)
        // When called with a wrapper rather than an original observer, its map entry is removed by
        // identity.
        if (wrapper == null) wrappers.values.removeAll { it === observer }
        if (wrapper != null) super.removeObserver(wrapper) else super.removeObserver(observer)
    }

    override fun setValue(value: T) {
        //有新数据更新
        hasNewData = true
        super.setValue(value)
    }
}
