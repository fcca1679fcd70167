package com.sina.ggt.httpprovider.data.course

/**
 * 课程详情页数据
 */
data class CourseGoodsDetailResult(var msg: String = "",
                                   var code: Int = -1,
                                   var identify: String = "",
                                   var data: GoodsDetailBean?,
                                   var currentTime: Long,
                                   var ok: Boolean)
