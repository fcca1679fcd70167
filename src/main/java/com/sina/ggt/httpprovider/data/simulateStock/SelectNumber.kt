/*
 * Carries a number with selectable and selected flags through Android Parcels; writeToParcel and
 * Creator.createFromParcel must handle the three fields in the same order, or values land in the
 * wrong properties.
 */
package com.sina.ggt.httpprovider.data.simulateStock

import android.os.Parcel
import android.os.Parcelable

data class SelectNumber(var number: Int, var selectable: Boolean, var selected: Boolean) : Parcelable {

    override fun describeContents(): Int = 0

    // boolean 以 int 寫入 Parcel
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(number)
        parcel.writeInt(if (selectable) 1 else 0)
        parcel.writeInt(if (selected) 1 else 0)
    }

    class Creator : Parcelable.Creator<SelectNumber> {
        override fun createFromParcel(parcel: Parcel): SelectNumber {
            // Reads in write order (number, selectable, selected); any nonzero int becomes true,
            // so 1 maps back to true and 0 to false.
            return SelectNumber(parcel.readInt(), parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<SelectNumber?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectNumber> = Creator()
    }
}
