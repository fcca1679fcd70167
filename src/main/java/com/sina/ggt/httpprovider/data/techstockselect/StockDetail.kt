/*
 * Holds one day's market figures for a stock (change rate, business value, turnover, amplitude and
 * volume ratio) and moves them through an Android Parcel. Every field is nullable, so each one is
 * written behind an int flag and read back behind the same flag, in the same order.
 */
package com.sina.ggt.httpprovider.data.techstockselect

import android.os.Parcel
import android.os.Parcelable

/**
 * pxChangeRate defaults to null, while the other numbers default to zero. A freshly built instance
 * therefore writes a 0 flag for the rate and 1 for the rest.
 */
data class StockDetail(var tradingDay: Long? = 0L,
                       var pxChangeRate: Double? = null,
                       var businessValue: Double? = 0.0,
                       var turnoverRate: Double? = 0.0,
                       var amplitude: Double? = 0.0,
                       var volRatio: Double? = 0.0) : Parcelable {
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StockDetail> = object : Parcelable.Creator<StockDetail> {
            // Each argument reads the flag first and reads the value only when the flag is set.
            // For example, a null turnoverRate is written as a lone 0, so the next readInt is
            // amplitude's flag. Skipping a flag here would misalign every later field.
            override fun createFromParcel(source: Parcel): StockDetail = StockDetail(
                    if (source.readInt() != 0) source.readLong() else null,
                    if (source.readInt() != 0) source.readDouble() else null,
                    if (source.readInt() != 0) source.readDouble() else null,
                    if (source.readInt() != 0) source.readDouble() else null,
                    if (source.readInt() != 0) source.readDouble() else null,
                    if (source.readInt() != 0) source.readDouble() else null
            )
            override fun newArray(size: Int): Array<StockDetail?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // each nullable value is preceded by a presence flag (1 = present, 0 = null)
        tradingDay?.let { dest.writeInt(1); dest.writeLong(it) } ?: dest.writeInt(0)
        pxChangeRate?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        businessValue?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        turnoverRate?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        amplitude?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
        volRatio?.let { dest.writeInt(1); dest.writeDouble(it) } ?: dest.writeInt(0)
    }
}
