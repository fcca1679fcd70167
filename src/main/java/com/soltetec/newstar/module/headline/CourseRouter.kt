/*
 * Routes a course tap to a screen chosen by courseType: a special-topic activity for 0, a
 * token-carrying web page for 1, and an e-book column web page for 3, tracking an analytics event
 * for the last two.
 */
package com.soltetec.newstar.module.headline

import android.content.Context
import com.soltetec.newstar.module.headline.detail.SpecialTopicActivity
import com.soltetec.newstar.module.webview.WebViewIntentHelper
import com.sina.ggt.sensorsdata.track

object CourseRouter {
    @JvmStatic
    fun openCourse(context: Context, courseNo: String, columnCode: String, position: Int, courseType: Int, title: String, linkType: Int?, url: String?) {
        // Any other courseType, such as 2, matches no branch, so nothing opens and nothing is
        // tracked.
        when (courseType) {
            0 -> {
                context.startActivity(SpecialTopicActivity.createCourseIntent(context, courseNo,title, columnCode, position))
            }

            1 -> {
                // Type 1 opens only when linkType is 1 and url is non-null; otherwise the tap is
                // silently ignored.
                if (linkType != null && url != null && linkType == 1) {
                    track("enter_Course_Zzlt", "course_id" to courseNo, "course_name" to title)
                    context.startActivity(WebViewIntentHelper.userTokenWebIntent(context, url))
                }
            }

            //电子书
            3 -> {
                context.startActivity(WebViewIntentHelper.eBookColumnIntent(context, columnCode))
                track("enter_course_column", "course_name" to title, "course_id" to courseNo, "type" to "ebook")
            }
        }
    }
}
