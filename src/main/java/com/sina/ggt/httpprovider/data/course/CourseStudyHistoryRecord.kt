/*
 * Holds one course-study history entry: the course, a chapter, total duration, a view position,
 * and a title and content text.
 */
package com.sina.ggt.httpprovider.data.course

class CourseStudyHistoryRecord {
    var courseBean: CourseBean? = null          //课程
    var aliply: CourseSubBean? = null
    var duration: Long = 0                      //总时长
    var position: Int = 0                       //当前时间所处的view.position
    var historyTitle: String? = null            //标题
    var historyContent: String? = null          //内容
}
