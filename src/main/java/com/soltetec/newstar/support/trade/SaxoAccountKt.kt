/*
 * Returns true only when the account's openMarket equals "FDSaxo"; a null or blank value gives
 * false.
 */
@file:JvmName("SaxoAccountKt")

package com.soltetec.newstar.support.trade

import com.sina.ggt.httpprovider.data.AccountInfoList

private val saxoMarkets = arrayOf("FDSaxo", "FDInteractive")

fun AccountInfoList.Account.isSaxoOpenMarket(): Boolean {
    return !openMarket.isNullOrBlank() && openMarket == "FDSaxo"
}
