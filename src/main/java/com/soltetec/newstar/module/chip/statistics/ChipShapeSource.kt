/*
 * Supplies chip shape data to the shared market statistics list view model. fetchList loads the
 * shape summary items, and fetchPage loads one page of stocks for a chosen shape.
 */
package com.soltetec.newstar.module.chip.statistics

import com.soltetec.newstar.base.format.orCurrentMillis
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.chip.ChipShape
import com.sina.ggt.httpprovider.data.chip.MarketStatisticsListData

class ChipShapeSource : MarketStatisticsListViewModel<ChipShape>() {

    override suspend fun fetchPage(
        page: Int,
        pageSize: Int,
        item: ChipShape,
        sortStatus: String
    ): Result<MarketStatisticsListData>? {
        // The shape's tradeDate, converted with orCurrentMillis, and its shape type code scope the
        // page request; paging and sortStatus pass through unchanged.
        val timeMillis = item.tradeDate.orCurrentMillis()
        return HttpApiFactory.getChipApi().fetchChipShapeList(
            timeMillis,
            page,
            pageSize,
            sortStatus,
            item.getShapeTypeCode()
        )
    }

    override suspend fun fetchList(): Result<List<ChipShape>>? {
        return HttpApiFactory.getChipApi().fetchChipShape()
    }

}
