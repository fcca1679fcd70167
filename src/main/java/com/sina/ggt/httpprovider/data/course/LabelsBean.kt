/*
 * Describes one label attached to a course, keyed by course code and label code. It travels
 * through a Parcel as three strings in a fixed order. Unlike the course beans, its fields default
 * to null rather than empty strings.
 */
package com.sina.ggt.httpprovider.data.course

import android.os.Parcel
import android.os.Parcelable

/**
 * 课程-标签
 */
data class LabelsBean(
        var courseNo: String? = null,//课程码
        var labelCode: String? = null,//标签码
        var labelName: String? = null//标签名
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order courseNo, labelCode, labelName must match the positional reads in
     * createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.courseNo)
        dest.writeString(this.labelCode)
        dest.writeString(this.labelName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LabelsBean> = object : Parcelable.Creator<LabelsBean> {
            override fun createFromParcel(source: Parcel): LabelsBean =
                    LabelsBean(
                            source.readString(),
                            source.readString(),
                            source.readString())

            // Returns a null-filled array of the requested size for Parcel array reads.
            override fun newArray(size: Int): Array<LabelsBean?> = arrayOfNulls(size)
        }
    }
}
