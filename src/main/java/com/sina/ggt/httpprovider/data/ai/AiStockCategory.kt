/*
 * Pairs a Stock with a CategoryInfo and makes the pair Parcelable by writing each one as a nested
 * Parcelable.
 */
package com.sina.ggt.httpprovider.data.ai

import android.os.Parcel
import android.os.Parcelable
import com.nortevio.stock.chart.model.CategoryInfo
import com.lorneza.data.Stock

data class AiStockCategory(
        var stock: Stock,
        var category: CategoryInfo
) : Parcelable{

    /**
     * Writes stock first and category second; createFromParcel reads them back in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(stock, flags)
        parcel.writeParcelable(category, flags)
    }

    /**
     * Nothing here needs special content flags, so zero is returned.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AiStockCategory> {
        /**
         * Reads the two values in write order, using this class's class loader.
         */
        override fun createFromParcel(parcel: Parcel): AiStockCategory {
            return AiStockCategory(
                    parcel.readParcelable(AiStockCategory::class.java.classLoader),
                    parcel.readParcelable(AiStockCategory::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<AiStockCategory?> {
            return arrayOfNulls(size)
        }
    }
}
