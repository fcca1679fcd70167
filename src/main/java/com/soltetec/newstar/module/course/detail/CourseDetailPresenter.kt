/*
 * Loads a course detail through CourseDetailModel, moves the view through loading, error, empty or
 * detail states, and caches the last detail it received. The sub-course lookups and isContentEmpty
 * all read that cache. loadCourseDetail fills it on success, and setCourseDetail can set it
 * without a request.
 */
package com.soltetec.newstar.module.course.detail

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.course.CourseDetailData
import com.sina.ggt.httpprovider.data.course.CourseSubBean
import rx.Subscription

class CourseDetailPresenter constructor(model: CourseDetailModel, view: CourseDetailView) : BasePresenter<CourseDetailModel, CourseDetailView>(model, view) {
    private var courseDetail: CourseDetailData? = null
    private var subscription: Subscription? = null

    /**
     * 判定課程内容是否为空
     */
    fun isContentEmpty(): Boolean {
        // True when nothing is cached, when attributes or contents is null, and when contents is
        // empty.
        return courseDetail?.attributes?.contents.isNullOrEmpty()
    }

    /**
     * 课程详情
     */
    fun loadCourseDetail(courseNo: String) {
        // Cancelling the previous request means only the response for the latest course number
        // reaches the view.
        if (subscription != null && !subscription!!.isUnsubscribed) {
            subscription!!.unsubscribe()
        }
        view.showLoading4()
        subscription = model.fetchCourseDetail(courseNo)
                .subscribe(object : ResultSubscriber<Result<CourseDetailData>>() {
                    override fun onApiError(exception: NBApiException?) {
                        view.showError()
                    }

                    override fun onNext(result: Result<CourseDetailData>?) {
                        // Only code 1 counts as success. Any other code, or a null result, shows
                        // the error state.
                        if (result?.code == 1) {
                            handleDetailResult(result)
                        } else {
                            view.showError()
                        }
                    }
                })
    }

    private fun handleDetailResult(result: Result<CourseDetailData>?) {
        // A success without data shows the empty state and keeps any earlier cached detail.
        result?.data?.let {
            courseDetail = it
            view.showCourseDetail(it)
        } ?: kotlin.run {
            view.showEmpty()
        }
    }

    fun getFirstSubCourse(): CourseSubBean? = courseDetail?.getFirstSubCourseBean()

    fun getNextSubCourse(curCourse: CourseSubBean): CourseSubBean? {
        return courseDetail?.getNextSubCourseBean(curCourse)
    }

    fun setCourseDetail(data: CourseDetailData) {
        this.courseDetail = data
    }

}
