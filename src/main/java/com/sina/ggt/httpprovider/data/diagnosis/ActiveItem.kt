/*
 * Holds one named metric with an integer performance and an optional ranking, and lets it pass
 * between Android components as a Parcelable. writeToParcel writes name, performance and ranking
 * in that order, and the Creator reads them back in the same order, so the two must change
 * together.
 */
package com.sina.ggt.httpprovider.data.diagnosis

import android.os.Parcel
import android.os.Parcelable

data class ActiveItem(val name: String = "", val performance: Int = 0, val ranking: String? = "") : Parcelable {

    /**
     * The name 5分钟涨速 makes both activeName and percentageNum true.
     */
    val activeName: Boolean
        get() = name == "5分钟涨速" || name == "量比"

    val percentageNum: Boolean
        get() = name == "5分钟涨速" || name == "换手率" || name == "振幅"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(performance)
        parcel.writeString(ranking)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveItem> = Creator()
    }

    class Creator : Parcelable.Creator<ActiveItem> {
        override fun createFromParcel(parcel: Parcel): ActiveItem {
            // The !! throws on a null name, but writeToParcel always writes the non-null name.
            return ActiveItem(parcel.readString()!!, parcel.readInt(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ActiveItem?> {
            return arrayOfNulls(size)
        }
    }
}
