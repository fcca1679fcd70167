/*
 * Holds one special stock pool entry and moves it across Android Parcels field by field.
 * writeToParcel and createFromParcel must keep the same order: six strings, noTime, a flagged
 * recordStock, recordTime, two strings, labels, then a flagged and counted stocks list.
 * formatRecordChangeRatio renders recordChangeRatio with two decimals.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable
import java.text.DecimalFormat

data class SpecialStockV2(
        var code: String? = null,
        var stockPoolName: String? = null,
        var rate: String? = null,
        var strategyDesc: String? = null,
        var explanation: String? = null,
        var category: String? = null,
        var noTime: Long = 0,
        var recordStock: RecordStockBean? = null,
        var recordTime: Long = 0,
        var recordChangeRatio: String? = null,
        var recordMark: String? = null,
        var labels: List<String>? = null,
        var stocks: List<StocksBean>? = null
) : Parcelable
{
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(stockPoolName)
        dest.writeString(rate)
        dest.writeString(strategyDesc)
        dest.writeString(explanation)
        dest.writeString(category)
        dest.writeLong(noTime)
        // A leading int of 1 or 0 tells the reader whether a RecordStockBean follows.
        if (recordStock != null) {
            dest.writeInt(1)
            recordStock!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeLong(recordTime)
        dest.writeString(recordChangeRatio)
        dest.writeString(recordMark)
        // A null labels list comes back as null through createStringArrayList.
        dest.writeStringList(labels)
        if (stocks != null) {
            dest.writeInt(1)
            dest.writeInt(this.stocks!!.size)
            this.stocks!!.forEach { it -> it.writeToParcel(dest, 0) }
        } else {
            dest.writeInt(0)
        }
    }

    // Parses the string as a Double and formats it with the pattern "0.00", so "1.5" becomes
    // "1.50". A null ratio stays null, and a non-numeric string throws NumberFormatException.
    val formatRecordChangeRatio: String?
        get() {
            val data = recordChangeRatio?.toDouble()
            val decimalFormat = DecimalFormat("0.00")
            return data?.let {
                decimalFormat.format(data)
            }
        }

    companion object CREATOR : Parcelable.Creator<SpecialStockV2> {
        override fun createFromParcel(parcel: Parcel): SpecialStockV2 {
            val code = parcel.readString()
            val stockPoolName = parcel.readString()
            val rate = parcel.readString()
            val strategyDesc = parcel.readString()
            val explanation = parcel.readString()
            val category = parcel.readString()
            val noTime = parcel.readLong()
            // The creator is looked up by reflection as the static CREATOR field, so
            // RecordStockBean must expose that field.
            val recordStock: RecordStockBean? = if (parcel.readInt() != 0) {
                (RecordStockBean::class.java.getField("CREATOR").get(null) as Parcelable.Creator<RecordStockBean>).createFromParcel(parcel)
            } else {
                null
            }
            val recordTime = parcel.readLong()
            val recordChangeRatio = parcel.readString()
            val recordMark = parcel.readString()
            val labels = parcel.createStringArrayList()
            var stocks: ArrayList<StocksBean>? = null
            // When the flag is 0, stocks stays null, which keeps it distinct from an empty list.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                stocks = ArrayList(size)
                // Runs size times, from size down to 1, and the index itself is unused.
                for (i in size downTo 1) {
                    stocks.add((StocksBean::class.java.getField("CREATOR").get(null) as Parcelable.Creator<StocksBean>).createFromParcel(parcel))
                }
            }
            // Arguments follow the constructor's parameter order.
            return SpecialStockV2(code, stockPoolName, rate, strategyDesc, explanation, category, noTime, recordStock, recordTime, recordChangeRatio, recordMark, labels, stocks)
        }

        override fun newArray(size: Int): Array<SpecialStockV2?> = arrayOfNulls(size)
    }
}
