/*
 * Carries one mutable integer that can be passed between Android components as a Parcelable.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class Hit(var hit: Int) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Hit> = object : Parcelable.Creator<Hit> {
            override fun createFromParcel(source: Parcel): Hit {
                // Reads back the single int that writeToParcel writes, so the two methods must
                // stay in step.
                return Hit(source.readInt())
            }

            override fun newArray(size: Int): Array<Hit?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hit)
    }
}
