/*
 * Implements the agency-track model by forwarding each call, with its arguments in the same order,
 * to the stock-holder API obtained from HttpApiFactory. It adds no caching, threading or error
 * handling of its own; the presenter applies the schedulers and handles results.
 */
package com.soltetec.newstar.module.agencytrack.model

import com.soltetec.newstar.module.agencytrack.contract.AgencyTrackDetailsModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.agencytrack.PositionDetailsListData
import com.sina.ggt.httpprovider.data.agencytrack.TrackStockDetailsBean
import io.reactivex.Observable

class AgencyTrackModelImpl : AgencyTrackDetailsModel {
    override fun getPositionDetailsList(
            courseNo: String,
            symbol: String,
            market: String,
            iType: String,
            pageNo: Int,
            pageSize: Int
    ): Observable<Result<PositionDetailsListData>> {
        return HttpApiFactory.getStockHolderApi()
                .getPositionDetailsList(courseNo, symbol, market, iType, pageNo, pageSize)
    }

    override fun getTrackStockDetails(
            courseNo: String,
            symbol: String,
            market: String
    ): Observable<Result<TrackStockDetailsBean>> {
        return HttpApiFactory.getStockHolderApi().getTrackStockDetails(courseNo, symbol, market)
    }
}
