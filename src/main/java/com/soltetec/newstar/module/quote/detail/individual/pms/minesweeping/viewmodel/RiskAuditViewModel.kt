/*
 * Loads the risk audit for one symbol and publishes its info block and item list as two LiveData
 * values for observers. Each load cancels the previous request and unwraps the response through
 * RiskAuditDataMapper. It then posts both values together. An empty response or an error posts
 * null to both, so observers can clear their views. A null symbol is ignored, and the old values
 * stay in place.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping.viewmodel

import androidx.lifecycle.MutableLiveData
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.stockpms.AuditInfo
import com.sina.ggt.httpprovider.stockpms.AuditItem
import com.sina.ggt.httpprovider.stockpms.RiskAuditNetBean
import io.reactivex.disposables.Disposable

class RiskAuditViewModel : LifecycleViewModel() {

    val auditInfo: MutableLiveData<AuditInfo> = MutableLiveData()
    val auditList: MutableLiveData<List<AuditItem>> = MutableLiveData()

    private var disposable: Disposable? = null

    private fun Disposable?.disposeIfNeeded() {
        if (this != null && !this.isDisposed) {
            this.dispose()
        }
    }

    fun loadRiskAudit(symbol: String?) {
        if (symbol == null) {
            return
        }
        // Cancelling the earlier request first keeps a late response for a previous symbol from
        // overwriting the new symbol's data.
        disposable.disposeIfNeeded()
        disposable = HttpApiFactory.getPMSApi()
            .getRiskAuditData(symbol)
            .map(RiskAuditDataMapper)
            .subscribeWith(object : ResultSubscriber<RiskAuditNetBean?>() {
                override fun onNext(bean: RiskAuditNetBean) {
                    if (bean != null) {
                        auditInfo.postValue(bean.info)
                        auditList.postValue(bean.list)
                    } else {
                        auditInfo.postValue(null)
                        auditList.postValue(null)
                    }
                }
                override fun onError(e: Throwable) {
                    // The base subscriber still sees the error before both values are cleared.
                    super.onError(e)
                    auditInfo.postValue(null)
                    auditList.postValue(null)
                }
            })
    }

}
