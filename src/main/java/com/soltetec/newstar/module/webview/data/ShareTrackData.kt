/*
 * Carries three strings describing a share-tracking event as a Parcelable, so it can travel in an
 * Intent or Bundle. writeToParcel writes position, type and columnName in that order, and CREATOR
 * reads them back in the same order, so both sides must change together.
 */
package com.soltetec.newstar.module.webview.data

import android.os.Parcel
import android.os.Parcelable
import com.soltetec.newstar.provider.data.INoproguard

class ShareTrackData(
        @JvmField val position: String,
        @JvmField val type: String,
        @JvmField val columnName: String
) : Parcelable,INoproguard{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(position)
        parcel.writeString(type)
        parcel.writeString(columnName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ShareTrackData> {
            override fun createFromParcel(parcel: Parcel): ShareTrackData {
                // Each !! throws a NullPointerException if the parcel holds a null string at that
                // position.
                return ShareTrackData(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<ShareTrackData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
