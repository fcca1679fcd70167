/*
 * Holds a bulletin's text, comma-joined image list and optional creation time, and lets it travel
 * through an Android Parcel. writeToParcel writes content, images, a presence flag and then the
 * time, and Creator.createFromParcel must read them back in exactly that order.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

data class Bulletin(var content: String? = null,
                    var images: String? = null,//"image1,image2"
                    var createTime: Long? = null) : Parcelable {
    fun getImagesArray(): List<String> {
        return if (TextUtils.isEmpty(images)) {
            emptyList()
        } else {
            // Split keeps empty pieces, so "a,,b" gives three entries and "a," gives two.
            images!!.split(",")
        }
    }

    fun getImagesCount(): Int {
        return if (TextUtils.isEmpty(images)) {
            0
        } else {
            images!!.split(",").size
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeString(images)
        // a leading flag tells whether createTime is present
        val createTime = this.createTime
        if (createTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(createTime)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bulletin> = Creator()
    }

    class Creator : Parcelable.Creator<Bulletin> {
        override fun createFromParcel(parcel: Parcel): Bulletin {
            return Bulletin(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readLong() else null)
        }

        override fun newArray(size: Int): Array<Bulletin?> {
            return arrayOfNulls(size)
        }
    }
}
