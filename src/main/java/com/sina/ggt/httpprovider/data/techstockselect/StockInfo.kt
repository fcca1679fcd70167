/*
 * Carries one security's quote snapshot (codes, name, market, an optional Stock, prices, change
 * rate and trade day) and lets Android pass it between components as a Parcelable. writeToParcel
 * writes the fields in a fixed order and Creator reads them back in that same order, so any added
 * or reordered field must change in both places.
 */
package com.sina.ggt.httpprovider.data.techstockselect

import android.os.Parcel
import android.os.Parcelable
import com.lorneza.data.Stock

data class StockInfo(
    var secuCode: String? = "",
    var secuName: String? = "",
    var market: String? = "",
    var stock: Stock? = null,
    var lastPx: Double = 0.0,
    var pxChangeRate: Number? = null,
    var selectPx: Double = 0.0,
    var tradeDay: Long? = 0
): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(secuCode)
        parcel.writeString(secuName)
        parcel.writeString(market)
        parcel.writeParcelable(stock, flags)
        parcel.writeDouble(lastPx)
        // The change rate goes through Serializable, so whatever Number subclass it holds must be
        // serializable.
        parcel.writeSerializable(pxChangeRate)
        parcel.writeDouble(selectPx)
        // A leading flag marks whether tradeDay is present
        tradeDay?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<StockInfo> {
        override fun createFromParcel(parcel: Parcel): StockInfo {
            // The arguments are read in writeToParcel's order. A tradeDay flag of 0 gives null
            // without reading a long.
            return StockInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readParcelable(StockInfo::class.java.classLoader),
                parcel.readDouble(),
                parcel.readSerializable() as Number?,
                parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<StockInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StockInfo> = Creator()
    }
}
