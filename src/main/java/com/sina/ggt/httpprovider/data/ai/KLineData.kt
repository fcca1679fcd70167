/*
 * Adds a nullable trading day to QuoteData and makes it Parcelable. writeToParcel and CREATOR must
 * stay in step: each writes or reads a presence int, then the long only when that int is 1. Only
 * tradingDay is written and read back.
 */
package com.sina.ggt.httpprovider.data.ai

import android.os.Parcel
import android.os.Parcelable
import com.nortevio.stock.chart.model.QuoteData

data class KLineData(
    val tradingDay: Long? = null
):QuoteData(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag followed by the value
        if (tradingDay != null) {
            parcel.writeInt(1)
            parcel.writeLong(tradingDay)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KLineData> = object : Parcelable.Creator<KLineData> {
            override fun newArray(size: Int): Array<KLineData?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): KLineData {
                // A nonzero flag means a long follows, so a flag of 1 with 5 yields 5, while a
                // flag of 0 yields null and reads nothing more.
                return KLineData(
                    if (parcel.readInt() != 0) parcel.readLong() else null
                )
            }
        }
    }
}
