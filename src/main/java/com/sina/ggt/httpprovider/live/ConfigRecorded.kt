/*
 * Holds the cover URL, duration and playback URL of a replay. It writes the three strings to a
 * Parcel in that order, and Creator reads them back in the same order. CREATOR is the entry point
 * Android uses to rebuild instances.
 */
package com.sina.ggt.httpprovider.live

import android.os.Parcel
import android.os.Parcelable

/**
 *desc   : 讲解直播回看
 */
data class ConfigRecorded(var coverURL: String = "",
                          var duration: String = "",
                          var url: String = "") : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(coverURL)
            writeString(duration)
            writeString(url)
        }
    }

    class Creator : Parcelable.Creator<ConfigRecorded> {
        override fun createFromParcel(`in`: Parcel): ConfigRecorded {
            // The read order must mirror writeToParcel, and !! throws if any of the three slots
            // holds null.
            return ConfigRecorded(`in`.readString()!!, `in`.readString()!!, `in`.readString()!!)
        }

        override fun newArray(size: Int): Array<out ConfigRecorded?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigRecorded> = ConfigRecorded.Creator()
    }
}
