/*
 * Holds one video period record that Gson fills from JSON, renaming several keys to shorter
 * property names. Its helper methods derive a playback URL, a tag and live-state flags from the
 * nested roomVideo, treating a missing roomVideo as empty or not live. It also flattens itself
 * into an Android Parcel so it can pass between components. createFromParcel rebuilds it by
 * reading values strictly in the order writeToParcel wrote them.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewPreviousVideo(
        @SerializedName("coverImage")
        var img: String = "",
        @SerializedName("createTime")
        var createdAt: Long = 0,
        var createUser: String = "",
        var introduction: String = "",
        @SerializedName("periodName")
        var title: String = "",
        var periodNo: String = "",
        var roomNo: String = "",
        var roomName: String? = "",
        var sortNum: Int = 0,
        var status: Int = 0,
        var shareImg: String = "",
        @SerializedName("updateTime")
        var date: Long = 0,
        var updateUser: String = "",
        var roomVideo: NewRoomVideo? = null,
        var attribute: PeriodAttribute? = null,
        var isPlayNowFromRefresh: Int? = 0,
        var isPlayNowFromMore: Boolean? = false,
        var sortTime: Long? = null
) : Parcelable {

    /**
     * Yields an empty string when there is no roomVideo; otherwise returns roomVideo's playingURL
     * as it stands.
     */
    fun getVideo(): String? {
        return if (roomVideo == null) "" else roomVideo!!.playingURL
    }

    /**
     * Joins the room and period numbers with an underscore, e.g. roomNo "12" and periodNo "3" give
     * "12_3".
     */
    fun getVideoTag(): String {
        return "$roomNo" + "_" + "$periodNo"
    }

    /**
     * A missing roomVideo or a null isLive counts as not live.
     */
    fun isLive(): Boolean {
        return roomVideo?.isLive ?: false
    }

    /**
     * True only when roomVideo.type equals 0; false when roomVideo or its type is null.
     */
    fun isTextLive(): Boolean {
        return roomVideo?.type?.equals(0) ?: false
    }

    /**
     * True only when roomVideo.status equals 1, with the same false fallback for nulls.
     */
    fun isVideoLive(): Boolean {
        return roomVideo?.status?.equals(1) ?: false
    }


    /**
     * Fields go out in constructor order because createFromParcel reads them back by position, so
     * adding, removing or reordering one must be mirrored there or every later value is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(img)
        parcel.writeLong(createdAt)
        parcel.writeString(createUser)
        parcel.writeString(introduction)
        parcel.writeString(title)
        parcel.writeString(periodNo)
        parcel.writeString(roomNo)
        parcel.writeString(roomName)
        parcel.writeInt(sortNum)
        parcel.writeInt(status)
        parcel.writeString(shareImg)
        parcel.writeLong(date)
        parcel.writeString(updateUser)
        // Each nullable field is written as a presence flag, 1 followed by the value or a lone 0,
        // so the reader knows whether a value follows.
        roomVideo?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        attribute?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        isPlayNowFromRefresh?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        // The Boolean is stored as an int after its flag, so a non-null false writes 1 then 0.
        isPlayNowFromMore?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
        sortTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android can find the static creator field it needs to unparcel this
     * class.
     */
    companion object CREATOR : Parcelable.Creator<NewPreviousVideo> {
        override fun createFromParcel(parcel: Parcel): NewPreviousVideo {
            // Arguments are read positionally in writeToParcel's order; the strings other than
            // roomName are read with !!, so a null in those slots throws.
            return NewPreviousVideo(
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    if (parcel.readInt() != 0) NewRoomVideo.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) PeriodAttribute.CREATOR.createFromParcel(parcel) else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    if (parcel.readInt() != 0) parcel.readLong() else null)
        }

        /**
         * Returns a null-filled array of the requested size for unparceling arrays of this type.
         */
        override fun newArray(size: Int): Array<NewPreviousVideo?> {
            return arrayOfNulls(size)
        }
    }


}
