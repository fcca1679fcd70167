/*
 * Wraps one nullable time string in a Parcelable.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class Zan(
        var currentTime: String?
) : Parcelable {
    /**
     * Reads back the single string written by writeToParcel; a null written there comes back as
     * null.
     */
    constructor(source: Parcel) : this(
            source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(currentTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Zan> = object : Parcelable.Creator<Zan> {
            override fun createFromParcel(source: Parcel): Zan = Zan(source)

            override fun newArray(size: Int): Array<Zan?> = arrayOfNulls(size)
        }
    }
}
