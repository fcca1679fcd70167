/*
 * Carries market, name and symbol strings across an Android Parcel, written and read back in that
 * fixed order.
 */
package com.sina.ggt.httpprovider.data.techstockselect

import android.os.Parcel
import android.os.Parcelable

data class TreadInfo(
        var market: String? = "",
        var name: String? = "",
        var symbol: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(market)
        parcel.writeString(name)
        parcel.writeString(symbol)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TreadInfo> {
        override fun createFromParcel(parcel: Parcel): TreadInfo {
            // Arguments are positional, so the three reads map to market, name and symbol exactly
            // as written, and reordering the writes would swap the fields.
            return TreadInfo(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<TreadInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TreadInfo> = Creator()
    }
}
