/*
 * Holds one plate entry (codes, names and a change rate) and flattens it into an Android Parcel
 * and back. The three strings come first and the rate comes last behind its flag, in the same
 * order on both sides.
 */
package com.sina.ggt.httpprovider.data.techstockselect

import android.os.Parcel
import android.os.Parcelable

data class PlateInfo(var plateCode: String? = "",
                 var plateName: String? = "",
                 var stockName: String? = "",
                 var pxChangeRate: Double? = null) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PlateInfo> = object : Parcelable.Creator<PlateInfo> {
            // Reads the fields in the order writeToParcel wrote them. The int flag decides whether
            // a double follows, so a null rate comes back as null rather than 0.0.
            override fun createFromParcel(source: Parcel): PlateInfo = PlateInfo(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) source.readDouble() else null
            )
            override fun newArray(size: Int): Array<PlateInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(plateCode)
        dest.writeString(plateName)
        dest.writeString(stockName)
        // nullable values are preceded by a presence flag (1 = present, 0 = null)
        pxChangeRate?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
    }
}
