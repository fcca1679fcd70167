/*
 * Holds one nullable StockData that callers set and read directly.
 */
package com.soltetec.newstar.module.agencytrack.main.model

import com.sina.ggt.httpprovider.data.agencytrack.StockData

class StockDataHolder {
    var stockData: StockData? = null
}
