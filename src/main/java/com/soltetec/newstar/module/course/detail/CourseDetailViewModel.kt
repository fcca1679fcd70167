package com.soltetec.newstar.module.course.detail

import androidx.lifecycle.MutableLiveData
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
    val detailLiveData: MutableLiveData<CourseDetailData> = MutableLiveData()

    //选中的Tab
    val indexLiveData: MutableLiveData<Int> = MutableLiveData()

    //课程内容页的状态
    val stateLiveData: MutableLiveData<CourseDetailEvent> = MutableLiveData()

    //小节切换
    val sectionLiveData: MutableLiveData<CourseStatusHelper.CourseStatus> = MutableLiveData()

    //章节选择
    val playLiveData: MutableLiveData<CatalogSelectEvent> = MutableLiveData()

    //课程提示
    val tipLiveData: MutableLiveData<PlayCourseEvent> = MutableLiveData()
}
