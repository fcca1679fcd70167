/*
 * Holds one course chapter's data and lets it travel inside an Android Parcel. writeToParcel
 * writes the fields in declaration order, and the Parcel constructor reads them back in that same
 * order, so the two must change together. Each nullable number and the nested catalogConfig is
 * preceded by an int flag: 1 means a value follows and 0 means null.
 */
package com.sina.ggt.httpprovider.data.course

import android.os.Parcel
import android.os.Parcelable

/**
 * 章节实体类
 */
data class CourseSubBean(
        var id: Int = 0,
        var parentNo: String? = null,
        var courseNo: String? = null,
        var contentSubName: String? = null,
        var updTime: Long? = 0,
        var videoImage: String? = null,
        var videoId: String? = null,
        var sort: Int? = 0,
        var canPlay: Boolean = false,
        var isPlaying: Boolean = false,  //判断是否在播放中
        var autoPlay: Boolean = false,
        var parentCourseNo: String? = null,
        var videoUrl: String? = null,
        var catalogConfig: CatalogConfig? = null
) : Parcelable {

    /**
     * Each read here must match writeToParcel's write order. Adding or reordering a field on only
     * one side shifts every later read.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                parcel.readLong()
            } else {
                null
            },
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                parcel.readInt()
            } else {
                null
            },
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) {
                (CatalogConfig::class.java.getField("CREATOR").get(null) as Parcelable.Creator<CatalogConfig>).createFromParcel(parcel)
            } else {
                null
            }) {
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(parentNo)
        parcel.writeString(courseNo)
        parcel.writeString(contentSubName)
        updTime?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: let {
            parcel.writeInt(0)
        }
        parcel.writeString(videoImage)
        parcel.writeString(videoId)
        sort?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: let {
            parcel.writeInt(0)
        }
        // Booleans are written as 1 or 0 and read back as != 0.
        parcel.writeInt(if (canPlay) 1 else 0)
        parcel.writeInt(if (isPlaying) 1 else 0)
        parcel.writeInt(if (autoPlay) 1 else 0)
        parcel.writeString(parentCourseNo)
        parcel.writeString(videoUrl)
        catalogConfig?.let {
            parcel.writeInt(1)
            // The nested object writes its fields inline, right after the flag.
            it.writeToParcel(parcel, 0)
        } ?: let {
            parcel.writeInt(0)
        }
    }

    /**
     * The companion named CREATOR is the static field that Android looks up to rebuild instances.
     * newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<CourseSubBean> {
        override fun createFromParcel(parcel: Parcel): CourseSubBean {
            return CourseSubBean(parcel)
        }

        override fun newArray(size: Int): Array<CourseSubBean?> {
            return arrayOfNulls(size)
        }
    }
}
