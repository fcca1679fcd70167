/*
 * Holds a nullable string, device width and height, and a push type, and makes them Parcelable by
 * writing and reading the four fields by hand.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class Attribute(
    var fenImage: String?,
    var deviceWidth: Int,
    var deviceHeight: Int,
    var pushType: Int//1:录屏推送
) : Parcelable {

    /**
     * Only push type 1 counts as a screen-recording push.
     */
    fun isScreenRecord() = pushType == 1

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fenImage)
        parcel.writeInt(deviceWidth)
        parcel.writeInt(deviceHeight)
        parcel.writeInt(pushType)
    }

    companion object CREATOR : Parcelable.Creator<Attribute> {
        override fun createFromParcel(parcel: Parcel): Attribute {
            // Reads fields in the order writeToParcel wrote them, so reordering either side would
            // mix up the three ints.
            return Attribute(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<Attribute?> {
            return arrayOfNulls(size)
        }
    }

}
