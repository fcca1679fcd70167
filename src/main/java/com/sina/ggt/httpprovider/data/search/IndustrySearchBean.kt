/*
 * Carries theme chains and stock rows from one search. getFDStocks converts the rows to Stock
 * objects on first call and caches them in fdStocks.
 */
package com.sina.ggt.httpprovider.data.search

import com.lorneza.data.Stock

data class IndustrySearchBean(val chains: List<Chains>? = null,
                               val stocks:List<StockData>? = null,
                               var fdStocks : MutableList<Stock>? = null){
     // Lazily builds fdStocks from stocks on first access
     fun getFDStocks(): List<Stock>? {
         // A non-null fdStocks, even an empty one or one set from outside, is returned as is; only
         // setting it back to null makes the next call rebuild it.
         if(fdStocks == null){
             fdStocks = arrayListOf()
             if(stocks != null && stocks.isNotEmpty()) {
                 for (data in stocks) {
                     // Appends to the cached list in place, one converted Stock per row.
                     fdStocks!!+= data.toStock()
                 }
             }
         }
        return fdStocks
    }
}
