/*
 * Supplies chip profit-ratio data to the shared market statistics list view model. fetchList loads
 * the summary items, and fetchPage loads one page of detail rows for a chosen item through the
 * chip API.
 */
package com.soltetec.newstar.module.chip.statistics

import com.soltetec.newstar.base.format.orCurrentMillis
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.chip.ChipProfitRatio
import com.sina.ggt.httpprovider.data.chip.MarketStatisticsListData

class ChipProfitRatioSource : MarketStatisticsListViewModel<ChipProfitRatio>() {

    override suspend fun fetchPage(
        page: Int,
        pageSize: Int,
        item: ChipProfitRatio,
        sortStatus: String
    ): Result<MarketStatisticsListData>? {
        // The item's tradeDate is converted with orCurrentMillis; together with winRegionCode it
        // scopes the page request, while page, pageSize and sortStatus are forwarded unchanged.
        val timeMillis = item.tradeDate.orCurrentMillis()
        return HttpApiFactory.getChipApi().fetchChipProfitRatioList(
            timeMillis,
            page,
            pageSize,
            sortStatus,
            item.winRegionCode
        )
    }

    override suspend fun fetchList(): Result<List<ChipProfitRatio>>? {
        return HttpApiFactory.getChipApi().fetchChipProfitRatio()
    }

}
