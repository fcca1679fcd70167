/*
 * Carries tags, an optional title code, text content and an optional StockInfo list across an
 * Android Parcel. Nullable non-string fields are guarded by an int flag (1 present, 0 null)
 * written before the value. Creator.createFromParcel reads each flag and value in exactly the
 * order writeToParcel emits them, so moving one write shifts every later read.
 */
package com.sina.ggt.httpprovider.data.techstockselect

import android.os.Parcel
import android.os.Parcelable

data class TechnologySubInfo(
        var tags: MutableList<String>? = null,
        var titleCode: Int? = null,
        var content: String? = "",
        var stockList: MutableList<StockInfo>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeStringList records a null list itself, so createStringArrayList gives null back
        // without an extra flag.
        parcel.writeStringList(tags)
        // A presence flag precedes the nullable code
        val code = titleCode
        if (code != null) {
            parcel.writeInt(1)
            parcel.writeInt(code)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(content)
        val list = stockList
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (info in list) {
                info.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TechnologySubInfo> {
        override fun createFromParcel(parcel: Parcel): TechnologySubInfo {
            val tags = parcel.createStringArrayList()
            // Reads the flag first: for titleCode 7 the stream holds 1 then 7, and a lone 0 means
            // null.
            val titleCode = if (parcel.readInt() != 0) parcel.readInt() else null
            val content = parcel.readString()
            var list: ArrayList<StockInfo>? = null
            if (parcel.readInt() != 0) {
                var size = parcel.readInt()
                list = ArrayList(size)
                // Each StockInfo reads its own fields from the parcel in turn.
                while (size != 0) {
                    list.add(StockInfo.CREATOR.createFromParcel(parcel))
                    size--
                }
            }
            return TechnologySubInfo(tags, titleCode, content, list)
        }

        override fun newArray(size: Int): Array<TechnologySubInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TechnologySubInfo> = Creator()
    }
}
