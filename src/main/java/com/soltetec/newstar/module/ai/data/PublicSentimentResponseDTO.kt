/*
 * Carries a sentiment record of trade date, clicks and score through a Parcel, with zero defaults
 * so it can also be built without arguments.
 */
package com.soltetec.newstar.module.ai.data

import android.os.Parcel
import android.os.Parcelable

data class PublicSentimentResponseDTO(
    var tradeDate: Long = 0,
    var clicksNum: Double = 0.0,
    var scores: Double = 0.0
) : Parcelable {
    /**
     * Reads long, double, double in the order writeToParcel writes them, and reordering either
     * side shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(tradeDate)
        parcel.writeDouble(clicksNum)
        parcel.writeDouble(scores)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PublicSentimentResponseDTO> {
        override fun createFromParcel(parcel: Parcel): PublicSentimentResponseDTO {
            return PublicSentimentResponseDTO(parcel)
        }

        override fun newArray(size: Int): Array<PublicSentimentResponseDTO?> {
            return arrayOfNulls(size)
        }
    }
}
