/*
 * Carries one course entry of a course list and flattens it into an Android Parcel. writeToParcel
 * writes six strings and then an optional nested teacher. CREATOR.createFromParcel reads them back
 * in the same order to rebuild the object.
 */
package com.sina.ggt.httpprovider.data.course

import android.os.Parcel
import android.os.Parcelable

/**
 * 课程中心-课程列表-课程数据
 */
data class GoodsCursesBean(
        var goodsNo: String? = "",//商品编号
        var courseNo: String? = "",//课程码
        var teacherNo: String? = "",//老师号
        var courseName: String? = "",//课程名
        var delay: String? = "",//播出时
        var aloneCount: String? = "",//订阅人次
        var teacher: GoodsCursesTeacherBean?      // 老师
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format. createFromParcel reads by position, so reordering
     * or adding a field on only one side shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.goodsNo)
        dest.writeString(this.courseNo)
        dest.writeString(this.teacherNo)
        dest.writeString(this.courseName)
        dest.writeString(this.delay)
        dest.writeString(this.aloneCount)
        // 1 marks a teacher that follows, 0 marks none
        val teacher = this.teacher
        if (teacher != null) {
            dest.writeInt(1)
            teacher.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GoodsCursesBean> = object : Parcelable.Creator<GoodsCursesBean> {
            // The six strings fill the first six constructor parameters. A nonzero int then hands
            // the rest of the parcel to the teacher's own creator; a written 0 gives teacher =
            // null with no further reads.
            override fun createFromParcel(source: Parcel): GoodsCursesBean = GoodsCursesBean(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() != 0) GoodsCursesTeacherBean.CREATOR.createFromParcel(source) else null)

            override fun newArray(size: Int): Array<GoodsCursesBean?> = arrayOfNulls(size)
        }
    }
}
