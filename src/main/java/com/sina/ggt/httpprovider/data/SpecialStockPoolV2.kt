/*
 * Parcels a nullable list of SpecialStockV2 entries plus a description. writeToParcel writes a
 * presence flag, the count, each element in order and then desc. createFromParcel reads that same
 * sequence back, so both methods must change together.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class SpecialStockPoolV2(var specStocks: List<SpecialStockV2>?, var desc: String = "") : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val specStocks = this.specStocks
        if (specStocks != null) {
            // Flag 1 marks a present list, so the reader can tell a null list apart from an empty
            // one.
            dest.writeInt(1)
            dest.writeInt(specStocks.size)
            specStocks.forEach { it -> it.writeToParcel(dest, 0) }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(desc)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SpecialStockPoolV2> {
        override fun createFromParcel(parcel: Parcel): SpecialStockPoolV2 {
            val specStocks: ArrayList<SpecialStockV2>?
            if (parcel.readInt() != 0) {
                val specStocksSize = parcel.readInt()
                specStocks = ArrayList<SpecialStockV2>(specStocksSize)
                var index = specStocksSize
                // Counts down from the written size, so a size of 3 reads three elements and a
                // size of 0 yields an empty, non-null list.
                while (index != 0) {
                    specStocks.add(SpecialStockV2.CREATOR.createFromParcel(parcel))
                    index--
                }
            } else {
                specStocks = null
            }

            // desc is a non-null String when written, and the `!!` depends on that.
            val desc = parcel.readString()!!

            return SpecialStockPoolV2(specStocks, desc)
        }

        override fun newArray(size: Int): Array<SpecialStockPoolV2?> = arrayOfNulls(size)
    }
}
