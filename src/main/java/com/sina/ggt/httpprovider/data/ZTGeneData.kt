/*
 * Holds a date string and four doubles, made Parcelable so the object can be passed between
 * Android components. The Parcel constructor and writeToParcel must read and write the fields in
 * the same order.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class ZTGeneData(
    var TopStopClDate: String,
    var TopYearNum: Double,
    var TopStopRate: Double,
    var TopStopOpRate: Double,
    var TopStopClRate: Double
) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel wrote them; the !! throws if the parcel holds a
     * null date string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(TopStopClDate)
        parcel.writeDouble(TopYearNum)
        parcel.writeDouble(TopStopRate)
        parcel.writeDouble(TopStopOpRate)
        parcel.writeDouble(TopStopClRate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<ZTGeneData> {
        override fun createFromParcel(parcel: Parcel): ZTGeneData {
            return ZTGeneData(parcel)
        }

        override fun newArray(size: Int): Array<ZTGeneData?> {
            return arrayOfNulls(size)
        }
    }
}
