/*
 * Lists the callbacks the agency-track details presenter pushes results into: the raw stock
 * details, the summary, legend and change rows derived from them, paged position details, and an
 * error message.
 */
package com.soltetec.newstar.module.agencytrack.contract

import com.nortevio.mvp.framework.presenter2.BaseView
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.ChangeBean
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.ChartLegendItemBean
import com.soltetec.newstar.module.agencytrack.details.ui.adapter.data.SummaryItemBean
import com.sina.ggt.httpprovider.data.agencytrack.PositionDetailsListData
import com.sina.ggt.httpprovider.data.agencytrack.TrackStockDetailsBean

interface AgencyTrackDetailsView : BaseView {

    fun showChartLegend(data: List<ChartLegendItemBean>)

    fun showError(error: String)

    fun showSummary(data: List<SummaryItemBean>)

    fun showChanges(data: List<ChangeBean>)

    /**
     * isRefresh is the same flag the presenter's load call received, passed through unchanged.
     */
    fun showPositionDetails(data: PositionDetailsListData, isRefresh: Boolean)

    fun showTrackStockDetails(data: TrackStockDetailsBean)
}
