/*
 * Carries the StockInfo whose average chart data was just cached.
 */
package com.soltetec.newstar.module.techstockselect.widget.simpleavg

import com.sina.ggt.httpprovider.data.techstockselect.StockInfo

class StockInfoEvent(val stockInfo: StockInfo)
