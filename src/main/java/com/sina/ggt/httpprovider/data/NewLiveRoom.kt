/*
 * Models one live room as read from JSON by Gson, where @SerializedName maps server names such as
 * image, roomName and roomNo onto local properties. The room is passed between Android components
 * as a Parcelable. Room state comes from two separate sources: roomType on the room itself, and
 * status and type on the nested roomVideo, which the setters change in place. The derived flags
 * and the label text compare these values to the shared companion constants. writeToParcel and
 * CREATOR must handle the same fields in the same order, including the presence flags for the four
 * nullable nested objects.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class NewLiveRoom(
        var baseFocus: Int = 0,
        var bindStatus: Int = 0,
        var companyId: Int = 0,
        var headImage: String = "",
        @SerializedName("image")
        var videoCover: String = "",
        var introduction: String = "",
        var maxOnline: Int = 0,
        var onlineUser: Int = 0,
        var periodBean: NewPreviousVideo? = null,
        var attribute: Attribute? = null,
        @SerializedName("roomName")
        var title: String = "",
        @SerializedName("roomNo")
        var roomId: String = "",
        @SerializedName("roomVideoBean")
        var roomVideo: NewRoomVideo? = null,
        @SerializedName("teacher")
        var teacher: Teacher? = null,
        var settings: String = "",
        var thumb: String = "",
        //直播间状态 0预告 1直播中 2回放 3已结束
        var roomType: Int = -1
) : Parcelable {
    /**
     * Both period getters fall back to an empty string when periodBean or its value is null.
     */
    val periodCover: String
        get() {
            return periodBean?.img.orEmpty()
        }
    val periodNo: String
        get() {
            return periodBean?.periodNo.orEmpty()
        }

    val status: Int?
        get() {
            return roomVideo?.status
        }

    /**
     * Does nothing when roomVideo is null, so the value is not stored anywhere; setType below
     * behaves the same way.
     */
    fun setStatus(status: Int) {
        roomVideo?.status = status
    }

    val type: Int?
        get() {
            return roomVideo?.type
        }

    fun setType(type: Int) {
        roomVideo?.type = type
    }

    val video: String?
        get() {
            // Returns an empty string only when roomVideo is missing; a present roomVideo still
            // gives null if its playingURL is null.
            return if (roomVideo == null) "" else roomVideo?.playingURL
        }

    val livingStatusString : String
        get() {
            var livingStatus = ""
            // Branches are tested in order and the first match wins; roomType 2 gives 回放, while
            // the default -1 or any value above 3 leaves the label empty.
            when{
                isOrder-> livingStatus = "预约"
                isLiving-> livingStatus = "直播"
                isPeriod-> livingStatus = "回放"
                isLivingEnd-> livingStatus = "结束"
            }
            return livingStatus
        }

    val isOrder: Boolean
        get() {
            // True for roomType 0, the preview state in the roomType comment.
            return roomType == STATUS_RECORDED
        }
    val isVideo: Boolean
        get() {
            // Reads roomVideo.status, not roomType, and gives the same result as isLivingState.
            return roomVideo?.status == STATUS_LIVE
        }

    val isText: Boolean
        get() {
            return roomVideo?.status == STATUS_RECORDED
        }

    val isVideoLive: Boolean
        get() {
            // Needs a roomVideo whose type is not 0 and whose status is 1; a null roomVideo counts
            // as text live, so the result is false.
            return !isTextLive && isLivingState
        }

    // Without room video data the room counts as a text live
    val isTextLive: Boolean
        get() {
            return roomVideo == null || roomVideo?.type == TEXT_LIVE
        }

    val isLiving: Boolean
        get() {
            return roomType == STATUS_LIVE
        }

    val isPeriod: Boolean
        get() {
            return roomType == STATUS_PROGRAMME
        }

    val isLivingEnd: Boolean
        get() {
            return roomType == STATUS_COURSE
        }

    val isLivingState: Boolean
        get() {
            return roomVideo?.status == STATUS_LIVE
        }

    fun livingStatus(): Boolean {
        // Checks for roomVideo type 1; with a null roomVideo, null is compared with 1 and the
        // result is false.
        return roomVideo?.type == LIVE_ING
    }

    fun videoLiving(): Boolean {
        return livingStatus() && this.isVideo
    }

    fun videoPeriod(): Boolean {
        // True when status is 1 but type is anything other than 1; a null roomVideo fails isVideo,
        // so the result is false.
        return !livingStatus() && this.isVideo
    }

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write order here must equal the read order in CREATOR; changing one side without the
        // other shifts and corrupts every later field.
        parcel.writeInt(this.baseFocus)
        parcel.writeInt(this.bindStatus)
        parcel.writeInt(this.companyId)
        parcel.writeString(this.headImage)
        parcel.writeString(this.videoCover)
        parcel.writeString(this.introduction)
        parcel.writeInt(this.maxOnline)
        parcel.writeInt(this.onlineUser)
        // Nullable parcelables are written as a presence flag followed by their content
        val periodBean = this.periodBean
        if (periodBean != null) {
            parcel.writeInt(1)
            // Each nested object writes itself with flags 0 right after its marker.
            periodBean.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val attribute = this.attribute
        if (attribute != null) {
            parcel.writeInt(1)
            attribute.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(this.title)
        parcel.writeString(this.roomId)
        val roomVideo = this.roomVideo
        if (roomVideo != null) {
            parcel.writeInt(1)
            roomVideo.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        val teacher = this.teacher
        if (teacher != null) {
            parcel.writeInt(1)
            teacher.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(this.settings)
        parcel.writeString(this.thumb)
        // roomType is written last, so CREATOR reads it last.
        parcel.writeInt(this.roomType)
    }

    companion object {
        /**
         * Compared with roomVideo.type by livingStatus.
         */
        const val LIVE_ING = 1
        /**
         * The STATUS values are compared against both roomType and roomVideo.status.
         */
        const val STATUS_RECORDED = 0
        //直播
        const val STATUS_LIVE = 1
        //回放
        const val STATUS_PROGRAMME = 2
        const val STATUS_COURSE = 3
        const val STATUS_TEXT_LIVE = 4

        //视屏直播
        const val VIDEO_LIVE = 1

        //普通直播
        const val TEXT_LIVE = 0

        //录播
        const val RECORD_LIVE = 0

        @JvmField
        val CREATOR: Parcelable.Creator<NewLiveRoom> = object : Parcelable.Creator<NewLiveRoom> {
            override fun createFromParcel(parcel: Parcel): NewLiveRoom {
                // Arguments follow the primary constructor's parameter order, which matches the
                // write order. Strings use !! because the non-null String fields were written with
                // writeString.
                return NewLiveRoom(
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readInt(),
                        if (parcel.readInt() != 0) NewPreviousVideo.CREATOR.createFromParcel(parcel) else null,
                        if (parcel.readInt() != 0) Attribute.CREATOR.createFromParcel(parcel) else null,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() != 0) NewRoomVideo.CREATOR.createFromParcel(parcel) else null,
                        if (parcel.readInt() != 0) Teacher.CREATOR.createFromParcel(parcel) else null,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<NewLiveRoom?> {
                // The new array starts filled with null, as the Creator contract allows.
                return arrayOfNulls(size)
            }
        }
    }

}
