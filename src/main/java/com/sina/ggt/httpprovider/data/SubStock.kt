/*
 * Holds one stock entry: its market, symbol, name, exchange and a change text. It can be flattened
 * into an Android Parcel, and the nested Creator rebuilds it by reading the six strings back in
 * the same order.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class SubStock (val market: String, val symbol: String, val name: String, val ei: String,
                val exchange: String, var updown: String) : Parcelable {

    val formatProfit: Double get() {
        return if (updown.isNotEmpty() && updown != "0" && updown != "--") {
            updown.replace("%","").toDouble()
        } else {
            0.0
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order because the Creator reads them back by position.
     * Reordering either side swaps values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(market)
            writeString(symbol)
            writeString(name)
            writeString(ei)
            writeString(exchange)
            writeString(updown)
        }
    }

    class Creator : Parcelable.Creator<SubStock> {

        override fun createFromParcel(source: Parcel): SubStock =
                SubStock(source.readString(), source.readString(), source.readString(),
                        source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int): Array<SubStock?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubStock> = Creator()
    }
}
