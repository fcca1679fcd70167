/*
 * Wraps one live-viewer count so it can pass through an Android Parcel; the nested Creator
 * rebuilds it, and CREATOR exposes that Creator to the framework.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

data class OnlineUserResult(var web: Int,  /*直播人数*/
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(web)
    }

    class Creator : Parcelable.Creator<OnlineUserResult> {
        override fun createFromParcel(`in`: Parcel): OnlineUserResult {
            // Reads back the single int that writeToParcel wrote, so both methods must change
            // together if fields are added.
            return OnlineUserResult(`in`.readInt())
        }

        override fun newArray(size: Int): Array<OnlineUserResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnlineUserResult> = Creator()
    }
}
