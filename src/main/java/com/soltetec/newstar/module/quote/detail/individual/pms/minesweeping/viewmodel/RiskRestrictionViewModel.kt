/*
 * Loads restriction data for one symbol and publishes its info block and item list as two LiveData
 * values. Each load cancels the previous request and unwraps the response through
 * RiskRestrictionDataMapper. It then posts both values unfiltered. An empty response or an error
 * posts null to both, so observers can reset their views. A null symbol is ignored, and earlier
 * values are kept.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel

import androidx.lifecycle.MutableLiveData
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.stockpms.RestrictionInfo
import com.sina.ggt.httpprovider.stockpms.RestrictionItem
import com.sina.ggt.httpprovider.stockpms.RiskRestrictionNetBean
import io.reactivex.disposables.Disposable

class RiskRestrictionViewModel : LifecycleViewModel() {

    val restrictionInfo: MutableLiveData<RestrictionInfo> = MutableLiveData()
    val restrictionList: MutableLiveData<List<RestrictionItem>> = MutableLiveData()

    private var disposable: Disposable? = null

    private fun Disposable?.disposeIfNeeded() {
        if (this != null && !this.isDisposed) {
            this.dispose()
        }
    }

    fun loadRestriction(symbol: String?) {
        if (symbol == null) {
            return
        }
        // Cancelling the earlier request first keeps a late response for a previous symbol from
        // overwriting the newer one's data.
        disposable.disposeIfNeeded()
        disposable = HttpApiFactory.getPMSApi()
            .getRiskRestrictionData(symbol)
            .map(RiskRestrictionDataMapper)
            .subscribeWith(object : ResultSubscriber<RiskRestrictionNetBean?>() {
                override fun onNext(bean: RiskRestrictionNetBean) {
                    if (bean != null) {
                        restrictionInfo.postValue(bean.info)
                        restrictionList.postValue(bean.list)
                    } else {
                        restrictionInfo.postValue(null)
                        restrictionList.postValue(null)
                    }
                }
                override fun onError(e: Throwable) {
                    // The base subscriber sees the error first, and then both values are cleared.
                    super.onError(e)
                    restrictionInfo.postValue(null)
                    restrictionList.postValue(null)
                }
            })
    }

}
