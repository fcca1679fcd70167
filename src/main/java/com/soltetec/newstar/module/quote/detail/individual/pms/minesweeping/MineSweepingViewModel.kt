/*
 * Fetches the PMS mine-sweeping summary for one stock symbol and publishes it as three LiveData
 * streams: load state, six risk-level rose-chart slices, and a summary record. loadSummary
 * disposes any earlier request before it subscribes, so a slow older response cannot overwrite
 * newer data, and onCleared disposes the last one. Each response passes through SummaryMapper. A
 * usable bean fills all three streams, an unsuccessful or data-less result posts EMPTY with null
 * data, and a failure posts REFRESH_ERROR with null data. Values go out through postValue, so the
 * callbacks may run off the main thread.
 */
package com.soltetec.newstar.module.quote.detail.individual.pms.minesweeping

import androidx.lifecycle.MutableLiveData
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.module.adjust.util.ListState
import com.soltetec.newstar.module.quote.detail.individual.pms.RiskLevel
import com.soltetec.newstar.module.quote.detail.individual.pms.RoseChartData
import com.soltetec.newstar.module.quote.detail.individual.pms.SummaryData
import com.soltetec.newstar.provider.framework.mvvm.LifecycleViewModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.stockpms.MineSweepingSummaryNetBean
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function

class MineSweepingViewModel : LifecycleViewModel() {

    /**
     * Holds the single in-flight summary request; it is replaced on each loadSummary call and
     * disposed in onCleared.
     */
    private var subscription: Disposable? = null
    private val riskLevelsLiveData = MutableLiveData<List<RoseChartData>>()
    private val summaryLiveData = MutableLiveData<SummaryData>()
    private val loadStateLiveData = MutableLiveData<ListState>()

    val riskLevels: MutableLiveData<List<RoseChartData>>
        get() = riskLevelsLiveData

    val loadState: MutableLiveData<ListState>
        get() = loadStateLiveData

    val summary: MutableLiveData<SummaryData>
        get() = summaryLiveData

    /**
     * Disposes only a live subscription, so calling it before any request or twice in a row does
     * nothing.
     */
    private fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }

    /**
     * Cancels the pending request so its callbacks no longer post into LiveData once the ViewModel
     * is gone.
     */
    override fun onCleared() {
        super.onCleared()
        dispose(subscription)
    }

    fun loadSummary(symbol: String?) {
        // A null symbol returns before the dispose, so an earlier request keeps running and its
        // results still arrive.
        if (symbol == null) return
        dispose(subscription)
        subscription = HttpApiFactory.getPMSApi()
            .getMineSweepingSummaryData(symbol)
            .subscribeWith(object : ResultSubscriber<Result<MineSweepingSummaryNetBean>>() {
                override fun onNext(result: Result<MineSweepingSummaryNetBean>) {
                    // Mapped here, not in the stream, whose map may not return null.
                    SummaryMapper.apply(result)?.let { bean ->
                        loadState.postValue(ListState.NORMAL)
                        // Always six slices in a fixed order, LOW through HIGHEST; each takes its
                        // title and color from RiskLevel and its count from the matching bean
                        // field.
                        riskLevels.postValue(listOf(
                            RoseChartData(
                                RiskLevel.LOW.title, bean.lowCount, RiskLevel.LOW.color
                            ),
                            RoseChartData(
                                RiskLevel.LOWER.title, bean.lowerCount, RiskLevel.LOWER.color
                            ),
                            RoseChartData(
                                RiskLevel.MIDDLE.title, bean.middleCount, RiskLevel.MIDDLE.color
                            ),
                            RoseChartData(
                                RiskLevel.HIGHER.title, bean.higherCount, RiskLevel.HIGHER.color
                            ),
                            RoseChartData(
                                RiskLevel.HIGH.title, bean.highCount, RiskLevel.HIGH.color
                            ),
                            RoseChartData(
                                RiskLevel.HIGHEST.title,
                                bean.highestCount,
                                RiskLevel.HIGHEST.color
                            )
                        ))
                        summary.postValue(
                            SummaryData(
                                bean.riskLevel,
                                bean.totalCount,
                                bean.risks,
                                bean.indicators,
                                bean.auditRisk,
                                bean.goodwillImpairment,
                                bean.restrictedBan,
                                bean.liabilityRisks,
                                bean.illegalLaw
                            )
                        )
                    } ?: run {
                        // A response without usable data clears both data streams to null, so
                        // observers of riskLevels and summary must accept null.
                        loadState.postValue(ListState.EMPTY)
                        riskLevels.postValue(null)
                        summary.postValue(null)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // Clears the data the same way as the empty case but reports REFRESH_ERROR, so
                    // the view can tell a failure from no data.
                    loadState.postValue(ListState.REFRESH_ERROR)
                    riskLevels.postValue(null)
                    summary.postValue(null)
                }
            })
    }

    /**
     * Returns the payload only when isNewSuccess is true; a successful result whose data is null
     * also yields null, which onNext treats as empty.
     */
    private object SummaryMapper :
        Function<Result<MineSweepingSummaryNetBean>, MineSweepingSummaryNetBean?> {
        override fun apply(netBean: Result<MineSweepingSummaryNetBean>): MineSweepingSummaryNetBean? {
            if (netBean.isNewSuccess) {
                return netBean.data
            }
            return null
        }
    }
}
