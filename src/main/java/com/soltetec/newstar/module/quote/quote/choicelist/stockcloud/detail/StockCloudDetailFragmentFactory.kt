/*
 * Builds a StockCloudDetailFragment and packs its plate id, query time, limit and title into the
 * argument Bundle. A null id or title is stored as null.
 */
package com.soltetec.newstar.module.quote.quote.choicelist.stockcloud.detail

import android.os.Bundle

fun createFragment(plateE:String?,qryTm:Int,lmt:Int,title:String?):StockCloudDetailFragment= StockCloudDetailFragment().apply {
    arguments = Bundle().apply {
        putString("key_plat_ei",plateE)
        putInt("key_qry_tm",qryTm)
        putInt("key_lmt",lmt)
        putString("key_title",title)
    }
}
