/*
 * Holds the teacher profile attached to a course and makes it Parcelable. GoodsCursesBean also
 * writes it inline by calling writeToParcel directly and reads it back through CREATOR, so the two
 * classes must stay compatible. Eight nullable strings are written and read back by position.
 */
package com.sina.ggt.httpprovider.data.course

import android.os.Parcel
import android.os.Parcelable

/**
 * 课程中心-课程列表-课程-老师信息
 */
data class GoodsCursesTeacherBean(
        var teacherNo: String? = "",
        var certification: String? = "",//头衔
        var name: String? = "",
        var logo: String? = "",//大头像
        var introduction: String? = "",//简介
        var status: String? = "",//是否老师
        var realName: String? = "",
        var image: String? = ""//小头像
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * No presence markers are written here, so the reader must consume exactly eight strings, null
     * fields included.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.teacherNo)
        dest.writeString(this.certification)
        dest.writeString(this.name)
        dest.writeString(this.logo)
        dest.writeString(this.introduction)
        dest.writeString(this.status)
        dest.writeString(this.realName)
        dest.writeString(this.image)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsCursesTeacherBean> = object : Parcelable.Creator<GoodsCursesTeacherBean> {
            // The argument order matches both the constructor's parameter order and the write
            // order above, so each read lands in the field it came from.
            override fun createFromParcel(source: Parcel): GoodsCursesTeacherBean = GoodsCursesTeacherBean(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString())

            override fun newArray(size: Int): Array<GoodsCursesTeacherBean?> = arrayOfNulls(size)
        }
    }
}
