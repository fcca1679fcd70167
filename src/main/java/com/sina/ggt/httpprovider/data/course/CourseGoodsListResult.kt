package com.sina.ggt.httpprovider.data.course

/**
 * 课程列表数据
 */
data class CourseGoodsListResult(var msg: String = "",
                                 var code: Int = -1,
                                 var identify: String = "",
                                 var data: List<GoodsDetailBean>,
                                 var currentTime: Long,
                                 var ok: Boolean)
