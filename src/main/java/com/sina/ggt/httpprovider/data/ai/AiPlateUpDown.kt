/*
 * Holds an up list and a down list of plate entries and writes them to a Parcel by hand. Each list
 * is written as a presence flag, then a count, then its elements. The element layout comes from
 * AiPlateUpDownInfo's writeToParcel and is read back through its CREATOR, so createFromParcel must
 * read in exactly the order written.
 */
package com.sina.ggt.httpprovider.data.ai

import android.os.Parcel
import android.os.Parcelable

data class AiPlateUpDown(
    var upList: ArrayList<AiPlateUpDownInfo>? = null,
    var downList: ArrayList<AiPlateUpDownInfo>? = null
):Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {

        // A non-null list writes 1 and its size, and a null list writes only 0. For two up entries
        // and a null downList the parcel holds 1, 2, two entry records, then 0. An empty list
        // writes 1 and 0, so it comes back empty rather than null.
        if (upList != null) {
            dest.writeInt(1)
            dest.writeInt(upList!!.size)
            upList!!.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
        if (downList != null) {
            dest.writeInt(1)
            dest.writeInt(downList!!.size)
            downList!!.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AiPlateUpDown> = object : Parcelable.Creator<AiPlateUpDown> {
            override fun createFromParcel(source: Parcel): AiPlateUpDown {
                // Mirrors the writer: flag, size, then that many entries, with upList read before
                // downList.
                val upList: ArrayList<AiPlateUpDownInfo>? = if (source.readInt() != 0) {
                    val size = source.readInt()
                    val list = ArrayList<AiPlateUpDownInfo>(size)
                    (0 until size).forEach { _ ->
                        list.add(AiPlateUpDownInfo.CREATOR.createFromParcel(source))
                    }
                    list
                } else {
                    null
                }

                val downList: ArrayList<AiPlateUpDownInfo>? = if (source.readInt() != 0) {
                    val size = source.readInt()
                    val list = ArrayList<AiPlateUpDownInfo>(size)
                    (0 until size).forEach { _ ->
                        list.add(AiPlateUpDownInfo.CREATOR.createFromParcel(source))
                    }
                    list
                } else {
                    null
                }

                return AiPlateUpDown(upList, downList)
            }

            override fun newArray(size: Int): Array<AiPlateUpDown?> = arrayOfNulls(size)

        }
    }
}
