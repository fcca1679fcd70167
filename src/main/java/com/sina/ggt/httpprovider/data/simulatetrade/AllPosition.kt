/*
 * Carries one holding as nullable string fields, a nested Stock and a nullable display flag, and
 * makes it Parcelable so it can pass between Android components. writeToParcel flattens the fields
 * in declaration order, and CREATOR's createFromParcel reads them back in that same order into the
 * constructor, so the two lists must change together.
 */
package com.sina.ggt.httpprovider.data.simulatetrade

import android.os.Parcel
import android.os.Parcelable

import com.lorneza.data.Stock

data class AllPosition(
        var market: String? = null,//市场类型
        var stockName: String? = null,//股票名称
        var stockCode: String? = null,//股票代码
        var holdNum: String? = null,//持仓股数
        var basePrice: String? = null,//成本
        var availableNum: String? = null,//可用股数
        var stock: Stock? = null,
        var dealAssertTotal: String? = null,//交易资产
        var showViewStub: Boolean? = false,//查看股票动画
        var idLoacl: String? = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any field added or reordered here must move in step with createFromParcel, or every later
     * read takes the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(market)
        dest.writeString(stockName)
        dest.writeString(stockCode)
        dest.writeString(holdNum)
        dest.writeString(basePrice)
        dest.writeString(availableNum)
        dest.writeParcelable(stock, flags)
        dest.writeString(dealAssertTotal)
        // presence flag, followed by the value only when present
        dest.writeInt(showViewStub?.let { 1 } ?: 0)
        // true.compareTo(false) is 1 and false gives 0, so true writes 1 then 1, false writes 1
        // then 0, and null writes a lone 0.
        showViewStub?.let { dest.writeInt(it.compareTo(false)) }
        dest.writeString(idLoacl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AllPosition> {
            override fun createFromParcel(parcel: Parcel): AllPosition {
                // A leading 0 for the flag yields null without reading a second int, which matches
                // the single int written for null.
                return AllPosition(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readParcelable(AllPosition::class.java.classLoader),
                        parcel.readString(),
                        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                        parcel.readString())
            }

            override fun newArray(size: Int): Array<AllPosition?> {
                return arrayOfNulls(size)
            }
        }
    }

}
