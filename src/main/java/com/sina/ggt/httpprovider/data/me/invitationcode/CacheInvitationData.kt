/*
 * Carries a cached invitation code with its channel and type between Android components as a
 * Parcelable, writing and reading back the fields as three strings in declaration order.
 */
package com.sina.ggt.httpprovider.data.me.invitationcode

import android.os.Parcel
import android.os.Parcelable

data class CacheInvitationData(
        val invitationCode: String, //邀请码
        val source: String,         //渠道
        val type: String          //类型
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel below.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(invitationCode)
        writeString(source)
        writeString(type)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<CacheInvitationData> {
            override fun createFromParcel(source: Parcel) = CacheInvitationData(source.readString(), source.readString(), source.readString())
            override fun newArray(size: Int) = arrayOfNulls<CacheInvitationData>(size)
        }

    }

}
