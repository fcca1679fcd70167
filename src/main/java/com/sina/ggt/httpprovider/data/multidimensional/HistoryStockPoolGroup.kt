/*
 * Groups pool entries under one date string and parcels the group. The list is written as a
 * presence flag, a count, then each entry in order, and the Parcel constructor reads back that
 * same layout.
 */
package com.sina.ggt.httpprovider.data.multidimensional

import android.os.Parcel
import android.os.Parcelable

data class HistoryStockPoolGroup(
    val date: String?,
    val list: MutableList<HistoryStockPool>?

) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        // a leading 0 marks a null list
        if (parcel.readInt() != 0) {
            // Reads the count, then calls createFromParcel that many times; for example, flag 1
            // and count 3 give three entries.
            mutableListOf<HistoryStockPool>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    this.add(HistoryStockPool.createFromParcel(parcel))
                }
            }
        } else {
            null
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // A null list writes only 0, while an empty list writes 1 then 0, so null and empty come
        // back as distinct values.
        list?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { hoursStockPool ->  hoursStockPool.writeToParcel(parcel, 0)}
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<HistoryStockPoolGroup> {
        override fun createFromParcel(parcel: Parcel): HistoryStockPoolGroup {
            return HistoryStockPoolGroup(parcel)
        }

        override fun newArray(size: Int): Array<HistoryStockPoolGroup?> {
            return arrayOfNulls(size)
        }
    }
}
