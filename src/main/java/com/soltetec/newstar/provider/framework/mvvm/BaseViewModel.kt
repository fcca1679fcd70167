/*
 * Adds an Int state LiveData that subclasses post through the protected mutable getter, while
 * observers get only the read-only type.
 */
package com.soltetec.newstar.provider.framework.mvvm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

open class BaseViewModel : LifecycleViewModel()  {

    private val stateLiveData = MutableLiveData<Int>()
    private val loadingLiveData = MutableLiveData<Boolean>()

    fun getStateLiveData(): LiveData<Int> {
        return stateLiveData
    }

    protected fun getMutableStateLiveData(): MutableLiveData<Int> {
        return stateLiveData
    }
}
