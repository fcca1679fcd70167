/*
 * Carries a stock's symbol, name, market, last price and change rate, with price and rate as Ints,
 * and round-trips it through a Parcel.
 */
package com.sina.ggt.httpprovider.data.patternselect

import android.os.Parcel
import android.os.Parcelable

data class SelectStack(
    val lastPx: Int = 0,
    val market: String = "",
    val prodName: String = "",
    val pxChangeRate: Int = 0,
    val symbol: String = ""
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order Int, String, String, Int, String must match the reads in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lastPx)
        parcel.writeString(market)
        parcel.writeString(prodName)
        parcel.writeInt(pxChangeRate)
        parcel.writeString(symbol)
    }

    /**
     * The !! calls make a null string in the parcel throw rather than yield a null field.
     */
    private constructor (parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectStack> {
            override fun createFromParcel(parcel: Parcel) = SelectStack(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SelectStack>(size)
        }
    }
}
