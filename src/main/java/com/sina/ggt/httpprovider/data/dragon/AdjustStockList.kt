/*
 * Carries one stock entry of an adjustment list (moved up in or down in, price, change rate,
 * speed, name and code) so it can travel in an Android Parcel. The parcel holds no field names, so
 * writeToParcel and the Parcel constructor must keep the same field order. Each nullable number or
 * flag is preceded by an int marker, 1 for present and 0 for null, while strings are written
 * directly.
 */
package com.sina.ggt.httpprovider.data.dragon

import android.os.Parcel
import android.os.Parcelable

data class AdjustStockList(
        var isAdjustIn: Boolean? = null, //true:上调入选，false:下调入选
        val market: String? = null,    //所属市场
        var lastPx: Double? = null,    //最新价
        var pxChangeRate: Double? = null,   //涨跌幅
        var increase: Double? = null,   //涨速
        val name: String? = null,  //股票名称
        val symbol: String? = null     //股票代码
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel wrote them. For example, a null lastPx
     * arrives as a single 0, so no double is read and the next read is pxChangeRate's marker.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            parcel.readString(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // apply returns its non-null receiver, so the elvis branch that writes 0 runs only when
        // isAdjustIn is null; true is written as 1, 1 and false as 1, 0.
        isAdjustIn?.apply {
            parcel.writeInt(1)
            parcel.writeInt(if (isAdjustIn == true) 1 else 0)
        } ?: parcel.writeInt(0)
        parcel.writeString(market)
        lastPx?.apply {
            parcel.writeInt(1)
            parcel.writeDouble(lastPx ?: 0.0)
        } ?: parcel.writeInt(0)

        pxChangeRate?.apply {
            parcel.writeInt(1)
            parcel.writeDouble(pxChangeRate ?: 0.0)
        } ?: parcel.writeInt(0)

        increase?.apply {
            parcel.writeInt(1)
            parcel.writeDouble(increase ?: 0.0)
        } ?: parcel.writeInt(0)
        parcel.writeString(name)
        parcel.writeString(symbol)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * DragonAdjustBean calls createFromParcel directly to read nested entries one after another.
     */
    companion object CREATOR : Parcelable.Creator<AdjustStockList> {
        override fun createFromParcel(parcel: Parcel): AdjustStockList {
            return AdjustStockList(parcel)
        }

        override fun newArray(size: Int): Array<AdjustStockList?> {
            return arrayOfNulls(size)
        }
    }

}
