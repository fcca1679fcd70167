/*
 * Makes a fund flow list and its size count Parcelable; writeToParcel and createFromParcel must
 * keep the same field order, or every later value is read misaligned.
 */
package com.sina.ggt.httpprovider.data.ai

import android.os.Parcel
import android.os.Parcelable

data class FundFlowList(
    var dataSize: Int = 0,
    var list: ArrayList<AiFundFlowInfo>? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(dataSize)
        // Writes 1 or 0 so the reader knows whether a length and items follow; a null list writes
        // nothing more.
        parcel.writeInt(if (null == list) 0 else 1)
        list?.let {
            parcel.writeInt(it.size)
            for (info in it) {
                // Each item is written with flags 0 and read back through AiFundFlowInfo.CREATOR.
                info.writeToParcel(parcel, 0)
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FundFlowList> = object : Parcelable.Creator<FundFlowList> {
            override fun createFromParcel(src: Parcel): FundFlowList {
                val dataSize = src.readInt()
                var list: ArrayList<AiFundFlowInfo>? = null
                // Only a nonzero flag builds a list, so a null list comes back null while an empty
                // list comes back empty.
                if (0 != src.readInt()) {
                    list = arrayListOf<AiFundFlowInfo>().apply {
                        repeat(src.readInt()) {
                            add(AiFundFlowInfo.CREATOR.createFromParcel(src))
                        }
                    }
                }
                return FundFlowList(dataSize, list)
            }

            override fun newArray(size: Int): Array<FundFlowList?> {
                return arrayOfNulls(size)
            }
        }
    }


}
