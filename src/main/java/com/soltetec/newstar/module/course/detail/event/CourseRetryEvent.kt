package com.soltetec.newstar.module.course.detail.event

/**
 * 重试获取数据
 */
class CourseRetryEvent
