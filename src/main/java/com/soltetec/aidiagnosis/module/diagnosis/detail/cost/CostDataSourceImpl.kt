/*
 * Implements CostDataSource as a thin pass-through to AiDiagnosisApi. Each method forwards the
 * symbol to the matching API call and adds observeOn(mainThread), so results reach subscribers on
 * the Android main thread. The only state is the injected API, so the seven calls share nothing
 * and can be made in any order.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.cost

import com.sina.ggt.httpprovider.aidiagnosis.AiDiagnosisApi
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.diagnosis.CashFlowModelItem
import com.sina.ggt.httpprovider.data.diagnosis.GrowthBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.OperatingCapacityBeanItem
import com.sina.ggt.httpprovider.data.diagnosis.ProfitabilityItemBean
import com.sina.ggt.httpprovider.data.diagnosis.SolvencyItemBean
import com.sina.ggt.httpprovider.data.diagnosis.ValuationLevelItem
import com.sina.ggt.httpprovider.data.diagnosis.ValueMarkBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * mApi is supplied by the caller and is the sole source of data. This class adds no caching, retry
 * or mapping of its own.
 */
class CostDataSourceImpl(private val mApi: AiDiagnosisApi) : CostDataSource {
    override fun getCashFlow(symbol: String): Observable<Result<MutableList<CashFlowModelItem>>> {
        // No subscribeOn is applied here, so the request runs on whatever scheduler the API
        // Observable already uses. observeOn only moves onNext and onError delivery onto the main
        // thread, which the presenter relies on because its callbacks call CostView directly.
        return mApi.getCashFlowList(symbol)
                .observeOn(AndroidSchedulers.mainThread())
    }

    override fun getProfitability(symbol: String): Observable<Result<List<ProfitabilityItemBean>>> {
        return mApi.getProfitability(symbol).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getGrowth(symbol: String): Observable<Result<MutableList<GrowthBeanItem>>> {
        return mApi.getGrowth(symbol).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getOperatingCapacity(symbol: String): Observable<Result<List<OperatingCapacityBeanItem>>> {
        return mApi.getOperatingCapacity(symbol).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getSolvency(symbol: String): Observable<Result<MutableList<SolvencyItemBean>>> {
        return mApi.getSolvency(symbol).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getValuationLevel(symbol: String): Observable<Result<MutableList<ValuationLevelItem>>> {
        return mApi.getValuationLevel(symbol).observeOn(AndroidSchedulers.mainThread())
    }

    override fun getValueMark(symbol: String): Observable<Result<ValueMarkBean>> {
        return mApi.getValueMark(symbol).observeOn(AndroidSchedulers.mainThread())
    }
}
