/*
 * Wraps the course detail API call for the presenter.
 */
package com.soltetec.newstar.module.course.detail

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.course.CourseDetailData
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 课程详情model
 */
class CourseDetailModel : ModelHelper() {

    /**
     * 课程详情
     */
    fun fetchCourseDetail(courseNo: String): Observable<Result<CourseDetailData>> {
        // The request sends the user id, the course number, the package name and the timeout as a
        // string. It runs on Schedulers.io() once subscribed and delivers results on the main
        // thread, so subscribers can update views directly.
        return HttpApiFactory.getNewStockApi()
                .getCourseDetail(CourseDetailHelper.getUserId(), courseNo, AppInfoUtils.getAppPackageName(), AppInfoUtils.getTimeout().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

}
