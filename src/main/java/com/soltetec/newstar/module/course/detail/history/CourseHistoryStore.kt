/*
 * Stores one study history record per user and course as Gson JSON in a dedicated shared
 * preferences file. saveRecord and loadRecord build the same key from CourseBridge's user uid and
 * the course number, so a record is found only for the user who saved it, and both calls do
 * nothing without a uid.
 */
package com.soltetec.newstar.module.course.detail.history

import android.content.Context
import com.nortevio.ytxemotionkeyboard.systemui.StringUtils
import com.google.gson.Gson
import com.soltetec.newstar.module.course.detail.CourseBridge
import com.sina.ggt.httpprovider.data.course.CourseStudyHistoryRecord
import com.sina.ggt.ytxplayer.player.SharedPreferenceUtil

/**
 * Helper for courses study history;
 */
object CourseHistoryStore {

    private const val PREFERENCE_NAME_STUDY_HISTORY = "c_study_his"

    /**
     * The key is the uid followed directly by the course number, with no separator between them.
     */
    private fun buildKey(userToken:String?, courseNo:String?):String = StringBuffer().apply {
        append(userToken)
        append(courseNo)
    }.toString()
    /**
     * load specified one
     */
    fun loadRecord(context: Context, courseNo:String?):CourseStudyHistoryRecord? {
        if (!courseNo.isNullOrEmpty() && !CourseBridge.getUserUid().isNullOrEmpty()) {
            val pref = SharedPreferenceUtil.getSharedPreference(context, PREFERENCE_NAME_STUDY_HISTORY)
            // A missing entry returns the empty default string, which Gson deserializes to null,
            // so the method then returns null.
            pref.getString(buildKey(CourseBridge.getUserUid(), courseNo), "")?.let {
                return Gson().fromJson(it, CourseStudyHistoryRecord::class.java)
            }
        }
        return null
    }

    fun saveRecord(context: Context, record:CourseStudyHistoryRecord?) {
        if (!StringUtils.isEmpty(CourseBridge.getUserUid()) && record != null && record.courseBean != null) {
            val key = buildKey(CourseBridge.getUserUid(), record.courseBean!!.courseNo)
            SharedPreferenceUtil.saveString(context, PREFERENCE_NAME_STUDY_HISTORY, key, Gson().toJson(record))
        }
    }
}
