/*
 * Holds one trade date's sentiment heat and score and turns it into an Android Parcel and back.
 * writeToParcel and CREATOR must use the same field order.
 */
package com.sina.ggt.httpprovider.data.ai

import android.os.Parcel
import android.os.Parcelable

/**
 * 舆情进度条数据
 */
data class PublicSentimentResponseDTO(
        var tradeDate: Long = 0,//  交易日
        var clicksNum: Double = 0.0,//  舆情热度
        var scores: Double = 0.0//  舆情评分
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(tradeDate)
        parcel.writeDouble(clicksNum)
        parcel.writeDouble(scores)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PublicSentimentResponseDTO> {
        /**
         * Reads in the same order that writeToParcel wrote: the long first, then the two doubles,
         * so the first double becomes clicksNum.
         */
        override fun createFromParcel(parcel: Parcel): PublicSentimentResponseDTO {
            return PublicSentimentResponseDTO(
                    parcel.readLong(),
                    parcel.readDouble(),
                    parcel.readDouble())
        }

        override fun newArray(size: Int): Array<PublicSentimentResponseDTO?> {
            return arrayOfNulls(size)
        }
    }

}
