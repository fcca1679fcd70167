/*
 * Holds one room's video record, filled from JSON by Gson (with `type` read from "videoActive")
 * and passed between Android components as a Parcelable. The derived properties read the nested
 * NewRoomConfig's per-source enable flags (the string "1") and URLs. From them they choose a
 * recorded source, a playing URL and an ordered list of live sources. getPlayableLiveType latches
 * config.mainLine into getOriginMainLineToPutToLocal on its first call, while setLiveSource and
 * switchLiveSource later rewrite config.mainLine. writeToParcel and Creator must handle the fields
 * in the same order.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.util.LinkedList

data class NewRoomVideo(
        var id: String? = "",
        var config: NewRoomConfig? = null,
        var livingList: LinkedList<String>? = null,
        var createTime: Long? = null,
        var createUser: String? = null,
        var extUrl: String? = null,
        var introduction: String? = null,
        var json: String? = null,
        var periodNo: String? = null,
        var roomNo: String? = null,
        var status: Int? = null,
        var updateTime: Long? = null,
        var updateUser: String? = null,
        var userType: Int? = null,
        var coverImage: String? = null,
        var getOriginMainLineToPutToLocal: String? = null,
        @SerializedName("videoActive")
        var type: Int? = null,
        var liveType: String = ""


) : Parcelable {

    /**
     * Recorded (Lubo) sources are tried in the fixed order ALIYUN, ZHANSHI, BAIJIAYUN. The first
     * with enable flag "1" and a non-empty URL wins; a null config or no match gives NULL.
     */
    val firstVideoType: VideoSourceType
        get() = if ("1" == config?.aliyunEnable && !TextUtils.isEmpty(config?.aliyunLubo)) {
            VideoSourceType.ALIYUN
        } else if ("1" == config?.zhanshiEnable && !TextUtils.isEmpty(config?.zhanshiLubo)) {
            VideoSourceType.ZHANSHI
        } else if ("1" == config?.baijiayunEnable && !TextUtils.isEmpty(config?.baijiayunLubo)) {
            VideoSourceType.BAIJIAYUN
        } else VideoSourceType.NULL


    /**
     * Calling this also latches the main line as a side effect of getPlayableLiveType.
     */
    fun canSwitchLine(): Boolean = getPlayableLiveType().isNotEmpty()

    // The configured main line comes first, then every other enabled live source; ALIYUN is the fallback
    fun getPlayableLiveType(): List<VideoSourceType> {
        // The main line is captured only once, so later writes to config.mainLine by setLiveSource
        // or switchLiveSource don't move the first entry; a null config latches "".
        if (getOriginMainLineToPutToLocal == null) {
            getOriginMainLineToPutToLocal = this.config?.mainLine ?: ""
        }

        val types = mutableListOf<VideoSourceType>()


        val parseType = VideoSourceType.parse(getOriginMainLineToPutToLocal)

        // The main-line entry needs only its enable flag, not a non-empty live (Zhibo) URL as the
        // checks below require.
        if ("1" == config?.aliyunEnable && parseType == VideoSourceType.ALIYUN) {
            types.add(VideoSourceType.ALIYUN)
        } else if ("1" == config?.zhanshiEnable && parseType == VideoSourceType.ZHANSHI) {
            types.add(VideoSourceType.ZHANSHI)
        } else if ("1" == config?.baijiayunEnable && parseType == VideoSourceType.BAIJIAYUN) {
            types.add(VideoSourceType.BAIJIAYUN)
        }

        // The other sources follow in the order ALIYUN, ZHANSHI, BAIJIAYUN, and the contains check
        // stops the main line appearing twice. Example: main line ZHANSHI with all sources enabled
        // and live URLs set gives [ZHANSHI, ALIYUN, BAIJIAYUN].
        if (!TextUtils.isEmpty(config?.aliyunZhibo) && "1" == config?.aliyunEnable && !types.contains(VideoSourceType.ALIYUN)) {
            types.add(VideoSourceType.ALIYUN)
        }

        if (!TextUtils.isEmpty(config?.zhanshiZhibo) && "1" == config?.zhanshiEnable && !types.contains(VideoSourceType.ZHANSHI)) {
            types.add(VideoSourceType.ZHANSHI)
        }

        if (!TextUtils.isEmpty(config?.baijiayunZhibo) && "1" == config?.baijiayunEnable && !types.contains(VideoSourceType.BAIJIAYUN)) {
            types.add(VideoSourceType.BAIJIAYUN)
        }

        // The list therefore holds at least one entry, so the modulo in switchLiveSource has a
        // non-zero divisor.
        if (types.size == 0) {
            types.add(VideoSourceType.ALIYUN)
        }

        return types
    }

    val isLivingState: Boolean
        get() = status != null && status == 1

    val isRecord: Boolean
        get() = type != null && type == 0

    val isLive: Boolean
        get() = type != null && type == 1

    /**
     * A text live is the same as a record (type 0), so isVideoLive is true when type is anything
     * but 0 (null included) and status is 1.
     */
    val isTextLive: Boolean
        get() = isRecord

    val isVideoLive: Boolean
        get() = !isTextLive && isLivingState

    val playingURL: String?
        get() = when {
            // Anything that isn't a record returns the live URL. Records fall back to the recorded
            // URLs in the same order as firstVideoType, and to "" when none qualifies.
            !isTextLive -> config?.liveVideoUrl
            !TextUtils.isEmpty(config?.aliyunLubo) && "1" == config?.aliyunEnable -> config?.aliyunLubo
            !TextUtils.isEmpty(config?.zhanshiLubo) && "1" == config?.zhanshiEnable -> config?.zhanshiLubo
            !TextUtils.isEmpty(config?.baijiayunLubo) && "1" == config?.baijiayunEnable -> config?.baijiayunLubo
            else -> ""
        }


    /**
     * This does nothing when config is null.
     */
    fun setLiveSource(originalSource: VideoSourceType) {
        config?.mainLine = originalSource.value
    }

    /**
     * The index wraps by modulo: with [ZHANSHI, ALIYUN], index 3 picks ALIYUN. The choice is
     * returned even when config is null and nothing is stored.
     */
    fun switchLiveSource(index: Int): VideoSourceType {
        val playableLiveType = getPlayableLiveType()
        val videoSourceType = playableLiveType[index % playableLiveType.size]
        config?.mainLine = videoSourceType.value
        return videoSourceType
    }


    override fun describeContents(): Int = 0
    /**
     * Each nullable number or object is preceded by a 1/0 presence int, and the list is written as
     * flag, size, then each string. Creator reads these back positionally, so both sides must
     * change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (config != null) {
            parcel.writeInt(1)
            config?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)

        if (livingList != null) {
            parcel.writeInt(1)
            parcel.writeInt(livingList!!.size)
            for (string in livingList!!) {
                parcel.writeString(string)
            }
        } else parcel.writeInt(0)
        if (createTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(createTime!!)
        } else parcel.writeInt(0)
        parcel.writeString(createUser)
        parcel.writeString(extUrl)
        parcel.writeString(introduction)
        parcel.writeString(json)
        parcel.writeString(periodNo)
        parcel.writeString(roomNo)
        if (status != null) {
            parcel.writeInt(1)
            parcel.writeInt(status!!)
        } else parcel.writeInt(0)
        if (updateTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(updateTime!!)
        } else parcel.writeInt(0)

        parcel.writeString(updateUser)
        if (userType != null) {
            parcel.writeInt(1)
            parcel.writeInt(userType!!)
        } else parcel.writeInt(0)
        parcel.writeString(coverImage)
        parcel.writeString(getOriginMainLineToPutToLocal)

        if (type != null) {
            parcel.writeInt(1)
            parcel.writeInt(type!!)
        } else parcel.writeInt(0)

        parcel.writeString(liveType)
    }

    class Creator : Parcelable.Creator<NewRoomVideo> {
        /**
         * Arguments are read in constructor parameter order, mirroring writeToParcel; the final
         * `!!` holds because liveType is non-null when written.
         */
        override fun createFromParcel(parcel: Parcel): NewRoomVideo = NewRoomVideo(
                parcel.readString(),
                if (parcel.readInt() != 0) NewRoomConfig.CREATOR.createFromParcel(parcel) else null,
                if (parcel.readInt() != 0) {
                    parcel.run {
                        // Counts the written size down to zero and reads one string per step.
                        var size = readInt()
                        val list = LinkedList<String?>()
                        while (size != 0) {
                            list.add(readString())
                            size--
                        }
                        @Suppress("UNCHECKED_CAST")
                        list as LinkedList<String>
                    }
                } else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!
        )

        override fun newArray(size: Int): Array<NewRoomVideo?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NewRoomVideo> = Creator()
    }
}
