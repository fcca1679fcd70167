/*
 * Groups three nested objects, null by default, with four strings that default to empty.
 */
package com.sina.ggt.httpprovider.data.agencytrack

data class TrackStockDetailsBean(

    var mainChange: MainChange? = null,
    var mainDistribution: MainDistribution? = null,
    var mainTotal: MainTotal? = null,
    var market: String? = "",
    var sName: String? = "",
    var symbol: String? = "",
    var reportDate: String? = ""

)
