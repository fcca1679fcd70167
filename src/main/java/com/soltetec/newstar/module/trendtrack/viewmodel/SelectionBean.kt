package com.soltetec.newstar.module.trendtrack.viewmodel

/**
 * Package:com.soltetec.newstar.module.trendtrack.viewmodel
 * FileName:SelectionBean
 * Description:
 * 机会精选列表 model.
 */
data class SelectionBean(
        val market: String? = null,
        val symbol: String? = null,
        val symbolName: String? = null,
        val order: Int? = null,
        val selected: Boolean = false
)
