/*
 * Loads debt data for one symbol and publishes it as an info LiveData and a list LiveData. Each
 * load cancels the previous request and unwraps the response through RiskDebtsDataMapper. The info
 * is posted as received. The list is posted only when hasNoPositiveRatio finds a positive ratio;
 * otherwise null is posted. An empty response or an error posts null to both values.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel

import androidx.lifecycle.MutableLiveData
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.stockpms.DebtsInfo
import com.sina.ggt.httpprovider.stockpms.DebtsItem
import com.sina.ggt.httpprovider.stockpms.RiskDebtsNetBean
import io.reactivex.disposables.Disposable

class RiskDebtsViewModel : LifecycleViewModel() {

    val debtsInfo: MutableLiveData<DebtsInfo> = MutableLiveData()
    val debtsList: MutableLiveData<List<DebtsItem>?> = MutableLiveData()

    private var disposable: Disposable? = null

    private fun Disposable?.disposeIfNeeded() {
        if (this != null && !this.isDisposed) {
            this.dispose()
        }
    }

    fun loadDebts(symbol: String?) {
        if (symbol == null) {
            return
        }
        // Cancelling the earlier request first keeps a late response for a previous symbol from
        // replacing the current data.
        disposable.disposeIfNeeded()
        disposable = HttpApiFactory.getPMSApi()
            .getRiskDebtsData(symbol)
            .map(RiskDebtsDataMapper)
            .subscribeWith(object : ResultSubscriber<RiskDebtsNetBean?>() {
                override fun onNext(bean: RiskDebtsNetBean) {
                    if (bean != null) {
                        debtsInfo.postValue(bean.info)
                        // Only publish the list when at least one ratio is positive
                        if (!hasNoPositiveRatio(bean.list)) {
                            debtsList.postValue(bean.list)
                        } else {
                            debtsList.postValue(null)
                        }
                    } else {
                        debtsInfo.postValue(null)
                        debtsList.postValue(null)
                    }
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Clearing both values on error lets observers drop data left over from an
                    // earlier symbol.
                    debtsInfo.postValue(null)
                    debtsList.postValue(null)
                }
            })
    }

    /**
     * Returns true unless some item has a debtAssetsRatio above 0; a null or empty list also
     * returns true. For example, ratios null, 0 and 12 stop at the third item and return false, so
     * the list is posted. Ratios null and 0 return true, so null is posted.
     */
    private fun hasNoPositiveRatio(list: List<DebtsItem>?): Boolean {
        list?.forEach {
            if (it.debtAssetsRatio != null && it.debtAssetsRatio!! > 0) {
                return false
            }
        }
        return true
    }
}
