package com.soltetec.newstar.module.course.detail.event

/**
 * 播放课程
 */
class PlayCourseEvent(val playCourseNo: String)
