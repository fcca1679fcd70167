/*
 * Mutable teacher record with id, names, number, photo, achievement text and introduction.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class LiveRoomTeacher(
        var id: Long,
        var photoUrl: String,
        var realName: String,
        var teacherName: String,
        var teacherNo: String,
        var achieveTitle: String,
        var achieveRemark: String,
        var introduction: String
) : Parcelable
