/*
 * Pairs code and message strings with a StockData that starts null.
 */
package com.sina.ggt.httpprovider.data.agencytrack

class TrackStockInfo {
    var code : String = ""
    var msg : String = ""
    var data : StockData? = null
}
