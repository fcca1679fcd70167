/*
 * Holds a simulated-trade account's asset figures and its position list, and converts them to and
 * from an Android Parcel. The write and read sides must handle the fields in the same order:
 * available, positions, frozen, then initial.
 */
package com.sina.ggt.httpprovider.data.simulatetrade

import android.os.Parcel
import android.os.Parcelable

data class HolderData (
    var availAssert: String? = null,
    var allPosition: List<AllPosition>? = null,
    var frozenAssert: String? = null,
    var initAssert: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(availAssert)
        // A null list writes only 0. A non-null list writes 1, the size, then each item, so a null
        // list reads back as null and not as an empty list.
        allPosition?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            for (position in allPosition!!) {
                // Items are written inline, so AllPosition.CREATOR must read back exactly what
                // AllPosition.writeToParcel writes.
                position.writeToParcel(dest, 0)
            }
        } ?: kotlin.run {
            dest.writeInt(0)
        }
        dest.writeString(frozenAssert)
        dest.writeString(initAssert)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HolderData> {
        override fun createFromParcel(parcel: Parcel): HolderData {
            val availAssert = parcel.readString()
            // Presence flag, then the item count and the items themselves
            val allPosition: ArrayList<AllPosition>?
            if (parcel.readInt() != 0) {
                // Counts down from the written size. A size of 0 gives an empty list, not null.
                var count = parcel.readInt()
                allPosition = ArrayList(count)
                while (count != 0) {
                    allPosition.add(AllPosition.CREATOR.createFromParcel(parcel))
                    count--
                }
            } else {
                allPosition = null
            }
            val frozenAssert = parcel.readString()
            val initAssert = parcel.readString()
            return HolderData(availAssert, allPosition, frozenAssert, initAssert)
        }

        override fun newArray(size: Int): Array<HolderData?> {
            return arrayOfNulls(size)
        }
    }
}
