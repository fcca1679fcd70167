/*
 * Holds a title, subtitle, body text and URL, and carries them through an Android Parcel as four
 * strings.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class TextImageJson (var title:String,
                          var subTitle:String,
                          var context:String,
                          var url:String): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This write order is the order the Creator reads in, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(context)
        parcel.writeString(url)
    }

    class Creator : Parcelable.Creator<TextImageJson> {
        override fun createFromParcel(source: Parcel): TextImageJson = TextImageJson(source.readString(),
                source.readString(), source.readString(), source.readString())

        override fun newArray(size: Int): Array<TextImageJson?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TextImageJson> = Creator()
    }

}
