/*
 * Carries one of the four display states below to CourseIntroDialog through stateLiveData; only
 * STATE_DATA needs the detail, which the dialog then binds into its card list.
 */
package com.soltetec.newstar.module.course.detail.event

import com.sina.ggt.httpprovider.data.course.CourseDetailData

class CourseDetailEvent(val state: Int, val detail: CourseDetailData? = null) {
    companion object {
        //显示加载
        const val STATE_LOADING = 0
        //显示列表(或者空态数据)
        const val STATE_LIST = 1
        //显示异常或者失败
        const val STATE_ERROR = 2
        //给adapter嵌数据
        const val STATE_DATA = 3
    }
}
