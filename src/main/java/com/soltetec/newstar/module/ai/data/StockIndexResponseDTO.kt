/*
 * Carries one index data point (trading day, time, percent, volume and amount) through a Parcel,
 * with zero defaults so it can be built without arguments.
 */
package com.soltetec.newstar.module.ai.data

import android.os.Parcel
import android.os.Parcelable

data class StockIndexResponseDTO(
    var tradingDay: Long = 0,
    var time: Long = 0,
    var percent: Double = 0.0,
    var volume: Long = 0,
    var amount: Long = 0
) : Parcelable {
    /**
     * Reads long, long, double, long, long to mirror writeToParcel. Since most fields are longs,
     * getting them out of order would still read without error but put values in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readLong(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(tradingDay)
        parcel.writeLong(time)
        parcel.writeDouble(percent)
        parcel.writeLong(volume)
        parcel.writeLong(amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StockIndexResponseDTO> {
        override fun createFromParcel(parcel: Parcel): StockIndexResponseDTO {
            return StockIndexResponseDTO(parcel)
        }

        override fun newArray(size: Int): Array<StockIndexResponseDTO?> {
            return arrayOfNulls(size)
        }
    }
}
