/*
 * Holds one pattern-match stock entry (prices, timing, media and a Stock) and flattens it to and
 * from an Android Parcel. writeToParcel and the private Parcel constructor must handle the same
 * fields in the same order and with the same types. CREATOR rebuilds instances through that
 * constructor.
 */
package com.sina.ggt.httpprovider.data.patternselect

import android.os.Parcel
import android.os.Parcelable

import com.lorneza.data.Stock

data class QuantDataModel(
    var lastPx: Double = 0.0,
    var pxChangeRate: Double = 0.0,
    val background: String = "",
    val highestGain: Long = 0,
    val market: String = "",
    val openTime: Long = 0,
    val prodName: String = "",
    val shapeCode: String = "",
    val shapeName: String = "",
    val symbol: String = "",
    val cover: String = "",
    val video: String = "",
    var preClosePrice: Double? = 0.0,
    var startTime: Long = 0,
    var stock: Stock = Stock()
) : Parcelable {
    // openTime scaled by 1000 (seconds to milliseconds)
    fun openTime() = openTime * 1000

    /**
     * Gives 0.0 when preClosePrice is null, so callers always get a number.
     */
    fun preClosePriceOrZero(): Double {
        return preClosePrice ?: 0.0
    }

    fun setPreClosePrice(value: Double) {
        preClosePrice = value
    }

    override fun describeContents() = 0

    /**
     * Fields go out in constructor order; reordering any write without mirroring it in the Parcel
     * constructor makes every later field read back wrong.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(lastPx)
        parcel.writeDouble(pxChangeRate)
        parcel.writeString(background)
        parcel.writeLong(highestGain)
        parcel.writeString(market)
        parcel.writeLong(openTime)
        parcel.writeString(prodName)
        parcel.writeString(shapeCode)
        parcel.writeString(shapeName)
        parcel.writeString(symbol)
        parcel.writeString(cover)
        parcel.writeString(video)
        // The nullable price is written as an int flag followed by the value only when present:
        // 12.5 writes 1 then 12.5, while null writes only 0.
        preClosePrice?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: kotlin.run {
            parcel.writeInt(0)
        }
        parcel.writeLong(startTime)
        parcel.writeParcelable(stock, flags)
    }

    /**
     * Each readString() uses !!, so a null string in the parcel throws NullPointerException here.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt().let {
            // A nonzero flag means a double follows; zero means none was written, so nothing is
            // read and preClosePrice stays null.
            if (it != 0) {
                parcel.readDouble()
            } else null
        },
        parcel.readLong(),
        parcel.readParcelable(QuantDataModel::class.java.classLoader)!!
    )

    companion object {
        // @JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
        // that name.
        @JvmField
        val CREATOR = object: Parcelable.Creator<QuantDataModel> {
            override fun createFromParcel(parcel: Parcel)
                = QuantDataModel(parcel)

            override fun newArray(size: Int)
                = arrayOfNulls<QuantDataModel>(size)
        }
    }
}
