/*
 * Exposes two server fetches to the main trend-tracking screen, each driven by its own trigger
 * LiveData. Setting a trigger makes switchMap call the repository again and pass on its Resource,
 * so each reset method acts as a refetch request.
 */
package com.soltetec.newstar.module.trendtrack.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.soltetec.newstar.base.framework.callback.Resource
import com.soltetec.newstar.module.trendtrack.repository.TrendTrackRepository
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.sina.ggt.httpprovider.trendtrack.AdjustmentHintNetBean
import com.sina.ggt.httpprovider.trendtrack.ArtificialAdjustInfo

/**
 * Package:com.soltetec.newstar.module.trendtrack.viewmodel
 * Description:
 * 趋势跟踪主页面的ViewModel.
 */
class TrendTrackMainViewModel : LifecycleViewModel() {
    val repository: TrendTrackRepository by lazy { TrendTrackRepository() }

    private val preAdviceTrigger = MutableLiveData<Boolean>()
    private val warnInfoTrigger = MutableLiveData<Boolean>()

    /**
     * The trigger's Boolean is ignored, so setting false in resetPreAdvice still starts a new
     * getAdjustHint call; switchMap only runs the lambda while preAdvice has an active observer.
     */
    val preAdvice: LiveData<Resource<AdjustmentHintNetBean>> = Transformations.switchMap(preAdviceTrigger) {
        repository.getAdjustHint()
    }

    val warnInfo: LiveData<Resource<List<ArtificialAdjustInfo>>> = Transformations.switchMap(warnInfoTrigger) {
        repository.getWarnInfo()
    }

    fun resetPreAdvice() {
        preAdviceTrigger.value = false
    }

    fun resetWarnInfo() {
        warnInfoTrigger.value = false
    }
}
