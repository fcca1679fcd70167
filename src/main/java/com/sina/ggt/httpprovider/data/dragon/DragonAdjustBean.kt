/*
 * Groups the stocks moved in, moved out and kept on the list for one trading day, and writes them
 * into a Parcel. Each list is written as a presence marker, then its size, then every entry inline
 * through AdjustStockList.writeToParcel. The Parcel constructor reads that same sequence back, so
 * the two must change together.
 */
package com.sina.ggt.httpprovider.data.dragon

import android.os.Parcel
import android.os.Parcelable

data class DragonAdjustBean(
        var inStockList: List<AdjustStockList>? = null, //调入股票列表
        var outStockList: List<AdjustStockList>? = null, //调出股票列表
        var holdStockList: List<AdjustStockList>? = null, //名单保留股票列表
        val tradingDay: String? = null
) : Parcelable {
    /**
     * For a present list, Array(size) calls AdjustStockList.createFromParcel once per entry, in
     * order. A two-item list is written as 1, 2, item, item, while a null list is written as a
     * lone 0 and reads back as null.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) Array(parcel.readInt()) { AdjustStockList.createFromParcel(parcel) }.toMutableList() else null,
            if (parcel.readInt() != 0) Array(parcel.readInt()) { AdjustStockList.createFromParcel(parcel) }.toMutableList() else null,
            if (parcel.readInt() != 0) Array(parcel.readInt()) { AdjustStockList.createFromParcel(parcel) }.toMutableList() else null,
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // An empty but non-null list writes 1, 0, so it reads back as an empty list rather than
        // null.
        inStockList?.apply {
            parcel.writeInt(1)
            parcel.writeInt(inStockList?.size ?: 0)
            inStockList?.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        outStockList?.apply {
            parcel.writeInt(1)
            parcel.writeInt(outStockList?.size ?: 0)
            outStockList?.forEach { it.writeToParcel(parcel, 0) }
        } ?: parcel.writeInt(0)
        holdStockList?.apply {
            parcel.writeInt(1)
            parcel.writeInt(holdStockList?.size ?: 0)
            holdStockList?.forEach { it.writeToParcel(parcel, 0) }
        } ?:parcel.writeInt(0)
        parcel.writeString(tradingDay)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DragonAdjustBean> {
        override fun createFromParcel(parcel: Parcel): DragonAdjustBean {
            return DragonAdjustBean(parcel)
        }

        override fun newArray(size: Int): Array<DragonAdjustBean?> {
            return arrayOfNulls(size)
        }
    }



}
