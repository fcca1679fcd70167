/*
 * Holds four nullable Double totals for a holdings summary, each defaulting to 0.0.
 */
package com.sina.ggt.httpprovider.data.agencytrack

data class MainTotal(

        /*xxx有改仓个股占比*/
        var pctFloats: Double? = 0.0,

        /*xxx持股合计*/
        var pctTotal: Double? = 0.0,

        /*xxx时点改仓股的总市值*/
        var tHold: Double? = 0.0,

        /* &总市值*/
        var tHolder:Double? = 0.0
)
