/*
 * Describes a rank query as four ints: a category id, a rank type, a start offset and a limit,
 * defaulting to 0, 0 and 10. It can be passed between Android components as a Parcelable.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class HSRankQuoteRequest(
    val allAEi: Int,
    val RankType: Int = 0,
    val Start: Int = 0,
    val Lmt: Int = 10
) : Parcelable {
    companion object {
        const val AEI_HSB = 1000002
        const val AEI_LBB = 1000004//量比榜-沪深
        const val AEI_ZHENFB = 1000003//振幅榜-沪深
        const val AEI_ZSB = 1000006//涨速榜
        const val AEI_ZFB = 1101//涨幅榜

        @JvmField
        val CREATOR: Parcelable.Creator<HSRankQuoteRequest> = object : Parcelable.Creator<HSRankQuoteRequest> {
            override fun createFromParcel(source: Parcel): HSRankQuoteRequest {
                // Reads the four ints in the order writeToParcel writes them. Changing either
                // order silently swaps fields on the receiving side.
                return HSRankQuoteRequest(
                    source.readInt(),
                    source.readInt(),
                    source.readInt(),
                    source.readInt()
                )
            }

            override fun newArray(size: Int): Array<HSRankQuoteRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are set.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(allAEi)
        parcel.writeInt(RankType)
        parcel.writeInt(Start)
        parcel.writeInt(Lmt)
    }

}
