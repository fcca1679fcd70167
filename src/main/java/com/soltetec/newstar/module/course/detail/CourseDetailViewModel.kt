package com.soltetec.newstar.module.course.detail

import androidx.lifecycle.v
import com.soltetec.newstar.module.course.detail.event.CatalogSelectEvent
import com.soltetec.newstar.module.course.detail.event.CourseDetailEvent
import com.soltetec.newstar.module.course.detail.event.PlayCourseEvent
import com.sina.ggt.httpprovider.data.course.CourseDetailData
import com.sina.ggt.httpprovider.lifecycle.RxViewModel

/**
 * Description: 课程详情页面的ViewModel
 *
 */
class CourseDetailViewModel : RxViewModel() {
    //详情页面数据
    val detailLiveData: v<CourseDetailData> = v()

    //选中的Tab
    val indexLiveData: v<Int> = v()

    //课程内容页的状态
    val stateLiveData: v<CourseDetailEvent> = v()

    //小节切换
    val sectionLiveData: v<CourseStatusHelper.CourseStatus> = v()

    //章节选择
    val playLiveData: v<CatalogSelectEvent> = v()

    //课程提示
    val tipLiveData: v<PlayCourseEvent> = v()
}
