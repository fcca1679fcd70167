/*
 * Screen contract the presenter drives: showLoading4 when a load starts, then showCourseDetail,
 * showEmpty or showError depending on the response.
 */
package com.soltetec.newstar.module.course.detail

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.course.CourseDetailData

/**
 * 课程详情View
 */
interface CourseDetailView : BaseView {
    /**
     * 显示课程详情
     */
    fun showCourseDetail(courseDetail: CourseDetailData)

    fun showError()

    fun showLoading4()

    fun showEmpty()
}
