package com.sina.ggt.httpprovider.data

/**
 * 推广股数据
 */
data class KCStockResult(val code: Int, val result: List<KCStock>)
