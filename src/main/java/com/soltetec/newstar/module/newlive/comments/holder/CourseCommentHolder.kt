/*
 * Binds a course-type live comment to a list row: the comment is parsed into a course, its title,
 * subtitle and cover are shown, and a tap turns the course into a CourseBean handed to the
 * caller's callback. bindComment runs on every bind and resets or replaces the text, image and
 * click listener each time, so a reused row keeps nothing from the item it showed before.
 */
package com.soltetec.newstar.module.newlive.comments.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.soltetec.android.kotlin.ext.dp2px
import com.soltetec.newstar.module.NBApplication
import com.soltetec.uranus.R
import com.sina.ggt.httpprovider.data.CommentCourse
import com.sina.ggt.httpprovider.data.NewLiveComment
import com.sina.ggt.httpprovider.data.course.CourseBean
import com.sina.ggt.httpprovider.data.course.CourseSubBean

class CourseCommentHolder(itemView: View) : CommentBaseViewHolder(itemView) {
    private var titleView: TextView? = itemView.findViewById(R.id.tv_title)
    private var subtitleView: TextView? = itemView.findViewById(com.soltetec.newstar.R.id.tv_title_sub)
    private var coverView: ImageView? = itemView.findViewById(com.soltetec.newstar.R.id.iv_course_cover)
    /**
     * isSubscribed is not read here. A new click listener is set on each call, built from this
     * comment's course, so a tap opens the course that was bound last.
     */
    fun bindComment(comment: NewLiveComment?, isSubscribed: Boolean, listener: ((CourseBean) -> Unit)?) {
        val course = comment?.parseCourse()
        if (course == null) {
            // Nothing to show or open without a course
            titleView?.text = null
            subtitleView?.text = null
            // Clearing the Glide target cancels any load still running for the earlier row, so its
            // image cannot land here later.
            coverView?.let { Glide.with(NBApplication.getInstance()).clear(it) }
            itemView?.setOnClickListener(null)
            return
        }
        // A whole course shows its name over its description; a lesson shows the lesson name over
        // the parent course name.
        titleView?.text = if (course.isCourse()) course.courseName else course.contentSubName
        subtitleView?.text = if (course.isCourse()) course.description else course.courseName
        coverView?.run {
            // Placeholder and error share one default image; override gives Glide a 100 dp size,
            // converted to pixels, for both width and height.
            Glide.with(NBApplication.getInstance())
                .load(course.coverImage)
                .apply(
                    RequestOptions()
                        .placeholder(com.soltetec.newstar.R.mipmap.ic_default_comment)
                        .override(100.dp2px())
                        .error(com.soltetec.newstar.R.mipmap.ic_default_comment)
                )
                .into(this)
        }

        itemView?.setOnClickListener(
            CourseClickListener(
                course,
                this,
                itemView,
                listener
            )
        )
    }

    private class CourseClickListener(
        private val course: CommentCourse,
        private val holder: CourseCommentHolder,
        private val itemView: View,
        private val listener: ((CourseBean) -> Unit)?
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Without a course number the tap does nothing and the callback is not called.
            if (course.courseNo.isNullOrEmpty()) {
                return
            }
            // For a whole course the sub number is "" and there is no sub bean. For a lesson,
            // autoPlay is true and the sub bean holds the parent number and the lesson number.
            val courseBean = CourseBean(
                courseNo = course.courseNo!!,
                subNo = if (course.isCourse()) "" else course.courseSubNo ?: "",
                coverImage = course.coverImage,
                name = course.courseName ?: "",
                autoPlay = !course.isCourse(),
                aliVideo = if (course.isCourse()) null else CourseSubBean().apply {
                    parentNo = course.courseNo
                    courseNo = course.courseSubNo
                    contentSubName = course.contentSubName
                    videoImage = course.coverImage
                }
            )
            listener?.invoke(courseBean)
        }
    }
}
