/*
 * Holds a stock's market, code, name, exchange and creation time as non-null strings; @Parcelize
 * generates its Parcelable code.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class StockInfo(val market: String,
                     val code: String,
                     val createTime: String,
                     val name: String,
                     val exchange: String) : Parcelable
