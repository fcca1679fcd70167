/*
 * Supplies the two network calls the generic market-statistics list view model needs for
 * chip-concentration data. fetchList loads the concentration categories, and fetchPage loads one
 * page of stocks for a chosen category, sorted by the given field.
 */
package com.soltetec.newstar.module.chip.statistics

import com.soltetec.newstar.base.format.orCurrentMillis
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.chip.ChipConcentration
import com.sina.ggt.httpprovider.data.chip.MarketStatisticsListData

/**
 *  筹码集中区列表数据源
 */
class ChipConcentrationDataSource : MarketStatisticsListViewModel<ChipConcentration>() {

    override suspend fun fetchPage(
        page: Int,
        pageSize: Int,
        concentration: ChipConcentration,
        sortField: String
    ): Result<MarketStatisticsListData>? {
        // The category's tradeDate goes through orCurrentMillis, and the result is sent as the
        // trade time together with the category's type and region codes.
        val tradeTime = concentration.tradeDate.orCurrentMillis()
        return HttpApiFactory.getChipApi().fetchChipConcentrationList(
            tradeTime,
            page,
            pageSize,
            sortField,
            concentration.getJzdTypeCode(),
            concentration.getJzdRegionCode()
        )
    }

    /**
     * 获取筹码集中度列表数据
     */
    override suspend fun fetchList(): Result<List<ChipConcentration>>? {
        return HttpApiFactory.getChipApi().fetchChipConcentration()
    }

}
