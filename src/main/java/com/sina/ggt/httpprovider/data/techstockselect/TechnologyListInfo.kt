/*
 * Carries text content and an optional list of TechnologyInfo results across an Android Parcel.
 * writeToParcel and Creator.createFromParcel use the same order (content, presence flag, size,
 * items), so a null list and an empty list stay distinct.
 */
package com.sina.ggt.httpprovider.data.techstockselect

import android.os.Parcel
import android.os.Parcelable

data class TechnologyListInfo(
        var content: String? = "",
        var stockSelectResult: List<TechnologyInfo>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        // A presence flag, then the size and each item
        val list = stockSelectResult
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (info in list) {
                // Flags 0 is passed, and each item writes its own fields inline, which the reader
                // parses back with TechnologyInfo.CREATOR.
                info.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TechnologyListInfo> {
        override fun createFromParcel(parcel: Parcel): TechnologyListInfo {
            val content = parcel.readString()
            val list: ArrayList<TechnologyInfo>?
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                list = ArrayList(size)
                // Counts down from the written size, so a size of 0 gives an empty list, not null.
                while (size != 0) {
                    list.add(TechnologyInfo.CREATOR.createFromParcel(parcel))
                    size--
                }
            } else {
                list = null
            }
            return TechnologyListInfo(content, list)
        }

        override fun newArray(size: Int): Array<TechnologyListInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TechnologyListInfo> = Creator()
    }
}
