/*
 * Makes a teacher's profile Parcelable: seven nullable strings are written and read back by
 * position, and the nullable status is sent as a flag int followed by the value only when one is
 * present.
 */
package com.sina.ggt.httpprovider.data.course

import android.os.Parcel
import android.os.Parcelable

data class TeacherBean(
    var courseNo: String? = null,
    var teacherNo: String? = null,
    var name: String? = null,
    var realName: String? = null,
    var logo: String? = null,
    var introduction: String? = null,
    var certification: String? = null,
    var status: Int? = 0
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(courseNo)
        writeString(teacherNo)
        writeString(name)
        writeString(realName)
        writeString(logo)
        writeString(introduction)
        writeString(certification)
        // A leading 1 marks a present status; a lone 0 marks null
        val status = status
        if (status != null) {
            writeInt(1)
            writeInt(status)
        } else {
            writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<TeacherBean> {
        override fun createFromParcel(source: Parcel): TeacherBean = TeacherBean(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            if (source.readInt() != 0) source.readInt() else null
        )

        override fun newArray(size: Int): Array<TeacherBean?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TeacherBean> = Creator()
    }
}
