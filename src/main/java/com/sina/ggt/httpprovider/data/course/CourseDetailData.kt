/*
 * Holds one course's details and passes them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. Nullable
 * numbers and nested objects get a presence flag first (1 means a value follows, 0 means null),
 * while strings are written directly. Two helpers walk attributes.contents and each group's
 * courseSubs to find the first lesson and the lesson after a given one.
 */
package com.sina.ggt.httpprovider.data.course

import android.os.Parcel
import android.os.Parcelable

data class CourseDetailData(
    var priceUnit: String? = null,
    var courseType: Int? = 0,
    var updFrequency: String? = null,
    var voidPrice: Double? = 0.0,
    var introductionImage: String? = null,
    var listImage: String? = null,
    var labels: MutableList<LabelsBean>? = null,
    var baseViewNum: Int? = 0,
    var shortIntroduction: String? = null,
    var updStartTime: Long? = 0,
    var price: Double? = 0.0,
    var teachers: TeacherBean? = null,
    var courseNo: String? = null,
    var coverImage: String? = null,
    var name: String? = null,
    var payment: Int? = 0,
    var updEndTime: Long? = 0,
    var introduction: String? = null,
    var status: Long? = 0,
    var attributes: AttributeBean? = null
) : Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so adding, removing or
     * reordering a field on one side only breaks every later read. For example, courseType 5 is
     * stored as 1 then 5 and read back as 5, while a null courseType is stored as a single 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: null,
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> parcel.readInt()
            }
        },
        parcel.readString() ?: null,
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> parcel.readDouble()
            }
        },
        parcel.readString() ?: null,
        parcel.readString() ?: null,
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> {
                    (1..parcel.readInt()).mapTo(mutableListOf<LabelsBean>()) {
                        LabelsBean.CREATOR.createFromParcel(parcel)
                    }
                }
            }
        },
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> parcel.readInt()
            }
        },
        parcel.readString() ?: null,
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> parcel.readLong()
            }
        },
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> parcel.readDouble()
            }
        },
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> TeacherBean.CREATOR.createFromParcel(parcel)
            }
        },
        parcel.readString() ?: null,
        parcel.readString() ?: null,
        parcel.readString() ?: null,
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> parcel.readInt()
            }
        },
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> parcel.readLong()
            }
        },
        parcel.readString() ?: null,
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> parcel.readLong()
            }
        },
        parcel.readInt().let {
            when (it) {
                0 -> null
                else -> (AttributeBean::class.java.getField("CREATOR").get(null) as Parcelable.Creator<AttributeBean>).createFromParcel(parcel)
            }
        }
    )

    /**
     * Returns true when attributes is null, when its contents is null, or when contents is empty.
     */
    fun checkDataIsEmpty(): Boolean {
        return attributes?.contents.isNullOrEmpty()
    }

    //获取第一个课件
    fun getFirstSubCourseBean(): CourseSubBean? {
        // The return inside run leaves the whole function. Only the first content group is looked
        // at, so the result is null if that group's courseSubs is null or empty, even when later
        // groups have lessons.
        return attributes?.contents?.firstOrNull()?.run {
            return courseSubs?.firstOrNull()
        }
    }

    //获取下一节课
    fun getNextSubCourseBean(bean: CourseSubBean): CourseSubBean? {
        // This flag becomes true at the first lesson whose courseNo equals the given one. The next
        // lesson returned may sit in a later group. Example: with groups [[a, b], [c]] and bean b,
        // the result is c. A last lesson or an unmatched courseNo gives null.
        var indexCourse = false
        return attributes?.contents?.run {
            if (isEmpty()) return null
            forEach { content ->
                content.courseSubs?.forEach { subBean ->
                    if (indexCourse) {
                        if (subBean != null) {
                            return subBean
                        }
                    } else if (subBean.courseNo.equals(bean.courseNo)) {
                        indexCourse = true
                    }
                }
            }
            return null
        }
    }

    /**
     * Each nullable number or object is written as a flag and then its value. Labels are written
     * as a flag, the list size, and then each label in order, which is the layout the
     * constructor's mapTo loop expects.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(priceUnit)
        if (courseType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(courseType!!)
        }
        parcel.writeString(updFrequency)
        if (voidPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(voidPrice!!)
        }
        parcel.writeString(introductionImage)
        parcel.writeString(listImage)
        if (labels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(labels!!.size)
            for (labelsBean in labels!!) {
                labelsBean.writeToParcel(parcel, 0)
            }
        }
        if (baseViewNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(baseViewNum!!)
        }
        parcel.writeString(shortIntroduction)
        if (updStartTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(updStartTime!!)
        }
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price!!)
        }
        if (teachers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            teachers!!.writeToParcel(parcel, 0)
        }
        parcel.writeString(courseNo)
        parcel.writeString(coverImage)
        parcel.writeString(name)
        if (payment == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(payment!!)
        }
        if (updEndTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(updEndTime!!)
        }
        parcel.writeString(introduction)
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(status!!)
        }
        if (attributes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            attributes!!.writeToParcel(parcel, 0)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * The companion is named CREATOR so that the Android framework finds the static CREATOR field
     * it needs to rebuild a CourseDetailData.
     */
    companion object CREATOR : Parcelable.Creator<CourseDetailData> {
        override fun createFromParcel(parcel: Parcel) = CourseDetailData(parcel)

        /**
         * Returns an array of nulls of the requested size, for the framework to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<CourseDetailData?>(size)
    }
}
