/*
 * Loads goodwill data for one symbol and publishes it as an info LiveData and a list LiveData.
 * Each load cancels the previous request and unwraps the response through RiskGoodwillDataMapper.
 * The info is always posted as received. The list is posted only when hasNoGoodwillRisk finds a
 * positive goodWill or rate; otherwise null is posted. An empty response or an error posts null to
 * both values.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel

import androidx.lifecycle.MutableLiveData
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.stockpms.GoodwillInfo
import com.sina.ggt.httpprovider.stockpms.GoodwillItem
import com.sina.ggt.httpprovider.stockpms.RiskGoodwillNetBean
import io.reactivex.disposables.Disposable

class RiskGoodwillViewModel : LifecycleViewModel() {

    val goodwillInfo: MutableLiveData<GoodwillInfo> = MutableLiveData()
    val goodwillList: MutableLiveData<List<GoodwillItem>?> = MutableLiveData()

    private var disposable: Disposable? = null

    private fun Disposable?.disposeIfNeeded() {
        if (this != null && !this.isDisposed) {
            this.dispose()
        }
    }

    fun loadGoodwill(symbol: String?) {
        if (symbol == null) {
            return
        }
        // Cancelling the earlier request first keeps a late response for a previous symbol from
        // replacing the current data.
        disposable.disposeIfNeeded()
        disposable = HttpApiFactory.getPMSApi()
            .getRiskGoodwillData(symbol)
            .map(RiskGoodwillDataMapper)
            .subscribeWith(object : ResultSubscriber<RiskGoodwillNetBean?>() {
                override fun onNext(bean: RiskGoodwillNetBean) {
                    if (bean != null) {
                        goodwillInfo.postValue(bean.info)
                        // Only publish the list when at least one goodwill or rate is positive
                        if (!hasNoGoodwillRisk(bean.list)) {
                            goodwillList.postValue(bean.list)
                        } else {
                            goodwillList.postValue(null)
                        }
                    } else {
                        goodwillInfo.postValue(null)
                        goodwillList.postValue(null)
                    }
                }
                override fun onError(e: Throwable) {
                    super.onError(e)
                    goodwillInfo.postValue(null)
                    goodwillList.postValue(null)
                }
            })
    }

    /**
     * Checks each item's goodWill first and then its rate, and returns false at the first positive
     * value found in either field. A null or empty list returns true. For example, items with
     * goodWill 0 and rate null, then goodWill null and rate 5, return false at the second item.
     */
    private fun hasNoGoodwillRisk(list: List<GoodwillItem>?): Boolean {
        list?.forEach {
            if (it.goodWill != null && it.goodWill!! > 0) {
                return false
            }
            if (it.rate != null && it.rate!! > 0) {
                return false
            }
        }
        return true
    }
}
