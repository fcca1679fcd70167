/*
 * Finish callback for the course path in FloatVideoWindow: puts the window's current sub course
 * into the given intent and starts it. The current sub course is read when the callback is
 * invoked, so it may have moved on through auto-play.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import android.content.Intent
import com.sina.ggt.httpprovider.data.course.CourseBean
import com.sina.ggt.httpprovider.data.course.CourseDetailData
import com.sina.ggt.httpprovider.data.course.CourseSubBean

class StartCourseAction(private val context: Context, private val owner: FloatVideoWindow, private val curCourseBean: CourseSubBean,
                        private val courseData: CourseBean, private val intent: Intent, private val pageData: CourseDetailData):() -> Unit {

    override fun invoke() {
        intent.putExtra("cur_course_bean", owner.mCurrentCourse)
        context.startActivity(intent)
    }
}
