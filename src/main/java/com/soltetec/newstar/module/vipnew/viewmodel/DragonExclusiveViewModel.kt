/*
 * Loads the dragon-exclusive data on demand. Each call to refresh pushes a value into a trigger,
 * and the switchMap then points exclusiveData at the LiveData of a fresh request, dropping the
 * previous request's source.
 */
package com.soltetec.newstar.module.vipnew.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.soltetec.newstar.base.framework.callback.Resource
import com.soltetec.newstar.module.vipnew.repository.VipApiRepository
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.dragon.DragonExclusiveWrapper
import com.sina.ggt.httpprovider.lifecycle.RxViewModel

class DragonExclusiveViewModel : RxViewModel() {

    private val service by lazy { VipApiRepository(HttpApiFactory.getVipApi()) }

    private val refreshTrigger = MutableLiveData<Boolean>()

    val exclusiveData: LiveData<Resource<DragonExclusiveWrapper>> = Transformations.switchMap(refreshTrigger) {
        service.dragonExclusiveRequest(1, 100).observeData()
    }

    fun refresh() {
        // Must be set from the main thread; setting true again still fires, because LiveData
        // delivers every set value.
        refreshTrigger.value = true
    }

}
