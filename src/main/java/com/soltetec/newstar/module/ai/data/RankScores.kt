/*
 * Holds four int scores and an exceeded count as a Parcelable, all defaulting to zero.
 */
package com.soltetec.newstar.module.ai.data

import android.os.Parcel
import android.os.Parcelable

data class RankScores(
    var hs: Int = 0,
    var cif: Int = 0,
    var js: Int = 0,
    var pc: Int = 0,
    var exceeded: Long = 0L
) : Parcelable {
    /**
     * Reads the fields in the exact order writeToParcel writes them: four ints for hs, cif, js and
     * pc, then the long exceeded. Swapping any two ints would silently mix values, since they
     * share a type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hs)
        parcel.writeInt(cif)
        parcel.writeInt(js)
        parcel.writeInt(pc)
        parcel.writeLong(exceeded)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RankScores> {
        override fun createFromParcel(parcel: Parcel): RankScores {
            return RankScores(parcel)
        }

        override fun newArray(size: Int): Array<RankScores?> {
            return arrayOfNulls(size)
        }
    }
}
