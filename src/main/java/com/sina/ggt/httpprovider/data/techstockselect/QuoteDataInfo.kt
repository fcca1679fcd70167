/*
 * Carries one trading day's trend values for a stock, an index and a plate, with their names, and
 * moves them through an Android Parcel. The creator reads the seven values in the same order that
 * writeToParcel writes them. Changing either order without the other shifts every later field.
 */
package com.sina.ggt.httpprovider.data.techstockselect

import android.os.Parcel
import android.os.Parcelable

data class QuoteDataInfo(var tradingDay: String = "",
                         var stockTrends: Float = 0f,
                         var indexTrends: Float = 0f,
                         var plateTrends: Float = 0f,
                         var stockName: String? = "",
                         var indexName: String? = "",
                         var plateName: String? = "") : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<QuoteDataInfo> = object : Parcelable.Creator<QuoteDataInfo> {
            // tradingDay is a non-null String, so writeToParcel never writes null for it. The !!
            // throws only if the parcel holds something other than what writeToParcel produced.
            // The three floats are read without any flag, because they can't be null.
            override fun createFromParcel(source: Parcel): QuoteDataInfo = QuoteDataInfo(
                    source.readString()!!,
                    source.readFloat(),
                    source.readFloat(),
                    source.readFloat(),
                    source.readString(),
                    source.readString(),
                    source.readString()
            )
            override fun newArray(size: Int): Array<QuoteDataInfo?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tradingDay)
        dest.writeFloat(stockTrends)
        dest.writeFloat(indexTrends)
        dest.writeFloat(plateTrends)
        dest.writeString(stockName)
        dest.writeString(indexName)
        dest.writeString(plateName)
    }
}
