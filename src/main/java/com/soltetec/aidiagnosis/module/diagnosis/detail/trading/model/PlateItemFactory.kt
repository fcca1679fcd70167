/*
 * Converts a PlateResult into the flat list of AiPlateItem rows that the plate dialog shows. Both
 * builders start with the same two rows, stock then industry, each with its heading shown. The
 * second builder then adds one row per concept entry, and only the first of these carries the
 * concept heading, so the group reads as one titled block.
 */
package com.soltetec.aidiagnosis.module.diagnosis.detail.trading.model

import com.sina.ggt.httpprovider.data.diagnosis.PlateResult

object PlateItemFactory {

/*
 * 板块数据构建器，将 PlateResult 转换为 List<AiPlateItem>
 */

/**
 * 构建个股 + 行业数据（不含概念）
 */
@JvmStatic fun buildStockAndIndustryItems(plateData: PlateResult): List<AiPlateItem> {
    val list = mutableListOf<AiPlateItem>()
    list.add(AiPlateItem().apply {
        gnIncrease = "个股涨幅"
        gnProdName = plateData.stockAbbr
        gnPxChangeRate = plateData.stockPxRate
        showIntro = true
    })
    list.add(AiPlateItem().apply {
        gnIncrease = "行业涨幅"
        gnProdName = plateData.hyProdName
        gnPxChangeRate = plateData.hyPxRate
        showIntro = true
    })
    return list
}

/**
 * 构建个股 + 行业 + 概念数据（含概念涨幅标题）
 */
@JvmStatic fun buildAllItemsWithConcepts(plateData: PlateResult): List<AiPlateItem> {
    val list = mutableListOf<AiPlateItem>()
    // 个股
    list.add(AiPlateItem().apply {
        gnIncrease = "个股涨幅"
        gnProdName = plateData.stockAbbr
        gnPxChangeRate = plateData.stockPxRate
        showIntro = true
    })
    // 行业
    list.add(AiPlateItem().apply {
        gnIncrease = "行业涨幅"
        gnProdName = plateData.hyProdName
        gnPxChangeRate = plateData.hyPxRate
        showIntro = true
    })
    // 概念列表
    plateData.gnPlateList.forEachIndexed { index, item ->
        list.add(AiPlateItem().apply {
            // Example: three concepts give five rows in all, with showIntro true on rows one to
            // three and false on rows four and five, whose gnIncrease is empty. An empty
            // gnPlateList gives the same two rows as buildStockAndIndustryItems.
            if (index == 0) {
                showIntro = true
                gnIncrease = "概念涨幅"
            } else {
                showIntro = false
                gnIncrease = ""
            }
            gnProdName = item.prodName
            gnPxChangeRate = item.pxChange
        })
    }
    return list
}

}
