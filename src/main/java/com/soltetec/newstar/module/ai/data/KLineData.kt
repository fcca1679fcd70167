/*
 * Adds a nullable time string and a nullable trading day to QuoteData so the value can be passed
 * through a Parcel.
 */
package com.soltetec.newstar.module.ai.data

import android.os.Parcel
import android.os.Parcelable

import com.nortevio.stock.chart.model.QuoteData

data class KLineData(var time: String? = null, val tradingDay: Long? = null) : QuoteData(), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readInt().let { if (it != 0) parcel.readLong() else null }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // component1() is the String time: a bare "time" here names the DateTime field of QuoteData.
        parcel.writeString(component1())
        // The presence flag goes before the value, e.g. 1 then the long, or just 0 for null,
        // matching what the reader expects.
        if (tradingDay != null) {
            parcel.writeInt(1)
            parcel.writeLong(tradingDay)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KLineData> {
        override fun createFromParcel(parcel: Parcel): KLineData {
            return KLineData(parcel)
        }

        override fun newArray(size: Int): Array<KLineData?> {
            return arrayOfNulls(size)
        }
    }
}
