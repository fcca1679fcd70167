/*
 * Carries a report's begin and end time strings and makes them Parcelable; writeToParcel and the
 * nested Creator must use the same field order.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcel
import android.os.Parcelable

/***
 *  报告起止时间
 *@PeriodAttribute.reportBeginTime:报告里面content中用到的起始时间
 *@PeriodAttribute.reportEndTime:报告里面content中用到的截止时间
 *  */

data class PeriodAttribute(
    var reportEndTime: String? = "",
    var reportBeginTime: String? = ""


) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // End time is written first, matching the constructor's parameter order, which
        // createFromParcel relies on.
        parcel.writeString(reportEndTime)
        parcel.writeString(reportBeginTime)
    }

    class Creator : Parcelable.Creator<PeriodAttribute> {
        override fun createFromParcel(`in`: Parcel): PeriodAttribute {
            // Reads by position: the first string becomes reportEndTime and the second
            // reportBeginTime; nulls are kept, since both fields are nullable.
            return PeriodAttribute(`in`.readString(), `in`.readString())
        }

        override fun newArray(size: Int): Array<PeriodAttribute?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PeriodAttribute> = Creator()
    }
}
