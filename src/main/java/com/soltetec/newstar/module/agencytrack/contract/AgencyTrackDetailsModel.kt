/*
 * Declares the data source for the agency-track details screen: a paged list of position details
 * and one stock's tracking details. Each is returned as an Observable of a Result wrapper.
 */
package com.soltetec.newstar.module.agencytrack.contract

import com.nortevio.mvp.framework.model.BaseModel
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.agencytrack.PositionDetailsListData
import com.sina.ggt.httpprovider.data.agencytrack.TrackStockDetailsBean
import io.reactivex.Observable

interface AgencyTrackDetailsModel : BaseModel {
    fun getPositionDetailsList(courseNo: String, symbol: String, market: String, iType: String, pageNo: Int, pageSize: Int): Observable<Result<PositionDetailsListData>>

    fun getTrackStockDetails(courseNo: String, symbol: String, market: String): Observable<Result<TrackStockDetailsBean>>
}
