/*
 * Makes two image URLs Parcelable: writeToParcel writes them in a fixed order, and the nested
 * Creator reads them back in that same order.
 */
package com.sina.ggt.httpprovider.data.course

import android.os.Parcel
import android.os.Parcelable

data class SubscribeImageBean(
        var listImageUrlAttr1: String? = "",
        var detailImageUrlAttr: String? = ""
) : Parcelable {

    override fun describeContents() = 0
    /**
     * Parcels hold values only by position, so swapping these two writes would swap the URLs when
     * read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(listImageUrlAttr1)
        writeString(detailImageUrlAttr)
    }

    class Creator : Parcelable.Creator<SubscribeImageBean> {
        override fun createFromParcel(source: Parcel): SubscribeImageBean = SubscribeImageBean(
                source.readString(),
                source.readString()
        )

        override fun newArray(size: Int): Array<SubscribeImageBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SubscribeImageBean> = Creator()
    }
}
