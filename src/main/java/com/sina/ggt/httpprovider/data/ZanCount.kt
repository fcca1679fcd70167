/*
 * Wraps a single Int counter in a Parcelable that is stored as one int.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class ZanCount(
        var hit: Int
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readInt()
    )

    override fun describeContents() = 0

    /**
     * with(dest) returns the Unit from writeInt, which matches the override's return type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(hit)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZanCount> = object : Parcelable.Creator<ZanCount> {
            // Delegates to the Parcel constructor, which reads back the int written above.
            override fun createFromParcel(source: Parcel): ZanCount = ZanCount(source)

            override fun newArray(size: Int): Array<ZanCount?> = arrayOfNulls(size)
        }
    }
}
