/*
 * Wraps one nullable tag name and makes it Parcelable. The companion CREATOR passes the parcel to
 * the secondary constructor, which reads back the single string that writeToParcel wrote.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class TagsBean(var name: String?)
 :Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString() ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TagsBean> {
        override fun createFromParcel(parcel: Parcel): TagsBean {
            return TagsBean(parcel)
        }

        override fun newArray(size: Int): Array<TagsBean?> {
            return arrayOfNulls(size)
        }
    }
}
