/*
 * Carries a course's listing fields across Android Parcels. writeToParcel writes the fields in a
 * fixed order and Creator.createFromParcel reads them back in that same order, so the two must be
 * changed together.
 */
package com.sina.ggt.httpprovider.data.course

import android.os.Parcel
import android.os.Parcelable

data class CourseBean(
    var courseType: Number = 0,
    var courseNo:String = "",
    var subNo:String = "",
    var introductionImage:String? = "",
    var coverImage: String? = "",
    var name:String = "",
    var payment:Number = 0,
    var refId:String = "",
    var aliVideo:CourseSubBean? = null,
    var autoPlay:Boolean? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CourseBean> = Creator()
    }

    class Creator : Parcelable.Creator<CourseBean> {
        // Nullable values are preceded by a presence flag (1 = present, 0 = null)
        override fun createFromParcel(source: Parcel): CourseBean = CourseBean(
            source.readSerializable() as Number,
            source.readString()!!,
            source.readString()!!,
            source.readString(),
            source.readString(),
            source.readString()!!,
            source.readSerializable() as Number,
            source.readString()!!,
            if (source.readInt() != 0) CourseSubBean.CREATOR.createFromParcel(source) else null,
            if (source.readInt() != 0) source.readInt() != 0 else null
        )

        override fun newArray(size: Int): Array<CourseBean?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // Number fields go through Serializable, so the read side casts back to Number.
            writeSerializable(courseType)
            writeString(courseNo)
            writeString(subNo)
            writeString(introductionImage)
            writeString(coverImage)
            writeString(name)
            writeSerializable(payment)
            writeString(refId)
            val video = aliVideo
            if (video != null) {
                writeInt(1)
                // The nested bean writes its fields inline into the same parcel, which
                // CourseSubBean.CREATOR reads back in place.
                video.writeToParcel(this, 0)
            } else {
                writeInt(0)
            }
            val play = autoPlay
            if (play != null) {
                writeInt(1)
                writeInt(if (play) 1 else 0)
            } else {
                writeInt(0)
            }
        }
    }
}
