/*
 * Pairs a Stock with its CategoryInfo and passes both through an Android Parcel, writing and
 * reading them in the same order: stock first, then category.
 */
package com.soltetec.newstar.module.ai.data

import android.os.Parcel
import android.os.Parcelable

import com.nortevio.stock.chart.model.CategoryInfo
import com.lorneza.data.Stock

data class AiStockCategory(var stock: Stock, var category: CategoryInfo) : Parcelable {
    /**
     * Reads the two values in write order, and the !! makes a null stock or category in the parcel
     * throw instead of producing a half-filled object.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(AiStockCategory::class.java.classLoader)!!,
        parcel.readParcelable(AiStockCategory::class.java.classLoader)!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(stock, flags)
        parcel.writeParcelable(category, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AiStockCategory> {
        override fun createFromParcel(parcel: Parcel): AiStockCategory {
            return AiStockCategory(parcel)
        }

        override fun newArray(size: Int): Array<AiStockCategory?> {
            return arrayOfNulls(size)
        }
    }
}
