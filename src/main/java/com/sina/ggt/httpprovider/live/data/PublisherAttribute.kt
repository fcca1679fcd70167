/*
 * Holds a publisher's short introduction, qualification and certification as nullable strings and
 * makes them Parcelable, writing the three in field order and reading them back in that same
 * order.
 */
package com.sina.ggt.httpprovider.live.data

import android.os.Parcel
import android.os.Parcelable

data class PublisherAttribute(
        var shortIntroduction: String? = "",
        var qualification: String? = "",
        var certification: String? = ""
) : Parcelable {
    constructor(source: Parcel) : this(
            source.readString(),
            source.readString(),
            source.readString()
    )

    override fun describeContents() = 0

    /**
     * The write order must match the Parcel constructor, or the fields come back swapped on read
     * without any error.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(shortIntroduction)
        writeString(qualification)
        writeString(certification)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PublisherAttribute> = object : Parcelable.Creator<PublisherAttribute> {
            override fun createFromParcel(source: Parcel): PublisherAttribute = PublisherAttribute(source)
            override fun newArray(size: Int): Array<PublisherAttribute?> = arrayOfNulls(size)
        }
    }
}
