/*
 * Carries four integer scores and a long count in a Parcelable data class. writeToParcel writes
 * them in declaration order, and CREATOR rebuilds them by reading in that same order.
 */
package com.sina.ggt.httpprovider.data.ai

import android.os.Parcel
import android.os.Parcelable

data class RankScores(
        var hs: Int = 0,
        var cif: Int = 0,
        var js: Int = 0,
        var pc: Int = 0,
        var exceeded: Long = 0
) : Parcelable {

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
        /**
         * The read is by position: the four readInt calls fill hs, cif, js and pc in turn.
         * Reordering either side swaps the values silently, with no error.
         */
        override fun createFromParcel(parcel: Parcel): RankScores {
            return RankScores(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong())
        }

        override fun newArray(size: Int): Array<RankScores?> {
            return arrayOfNulls(size)
        }
    }

}
