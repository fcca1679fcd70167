/*
 * Names the adjusted group and lists the stocks moved in and out.
 */
package com.sina.ggt.httpprovider.data.dragon

data class DragonSmartAdjustRequest(
        var groupId: String? = null, //被调整组id
        var inStockList: List<AdjustStockList>? = null, //调入
        var outStockList: List<AdjustStockList>? = null //调出
)
