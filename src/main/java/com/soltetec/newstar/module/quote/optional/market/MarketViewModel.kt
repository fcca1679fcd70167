/*
 * Holds a shared Boolean flag as LiveData. obtain returns the instance scoped to the given owner,
 * so callers passing the same owner observe and set the same flag.
 */
package com.soltetec.newstar.module.quote.optional.market

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.MutableLiveData

class MarketViewModel : ViewModel() {

    val marketFlag = MutableLiveData<Boolean>()

    companion object {
        @JvmStatic
        fun obtain(owner: ViewModelStoreOwner): MarketViewModel {
            return ViewModelProvider(
                owner,
                ReflectViewModelFactory()
            )[MarketViewModel::class.java]
        }
    }
}
