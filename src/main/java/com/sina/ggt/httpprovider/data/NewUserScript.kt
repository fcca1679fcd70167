/*
 * Mutable Parcelable record that pairs a question and its answer with their timestamps, room,
 * period, and asker and teacher details.
 */
package com.sina.ggt.httpprovider.data

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parceling code from these constructor properties, none of which may be
 * null.
 */
@Parcelize
data class NewUserScript(
        var id: Long,
        var answer: String,
        var answerTime: Long,
        var askTime: Long,
        var nickName: String,
        var periodNo: String,
        var question: String,
        var roomNo: String,
        var specifyTeacher: String,
        var specifyTeacherName: String,
        var specifyTeacherPhoto: String,
        var userPhoto: String
) : Parcelable
