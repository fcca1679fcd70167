/*
 * Stock extensions that join symbol and exchange, and prefix four-character HK symbols with a
 * zero.
 */
package com.soltetec.newstar.module.quote.quote.quotelist.feihushen

import com.lorneza.data.Stock

fun Stock.getExchangeSymbol() = symbol + "." + exchange

fun Stock.getDisPalycode(): String{
    return if(exchange!=null&&exchange.contains("HK")&&symbol?.length==4){
        "0"+symbol
    }else{
        symbol
    }
}
