/*
 * Holds one board entry of a search result: exchange and instrument IDs and names.
 */
package com.sina.ggt.httpprovider.data.search

/**
 * Description : 沪深港通--搜索--版块
 *
 */
class PlateBean {
    var ExchangeID: String? = null
    var ExchangeName: String? = null
    var InstrumentID: String? = null
    var InstrumentName: String? = null

}
