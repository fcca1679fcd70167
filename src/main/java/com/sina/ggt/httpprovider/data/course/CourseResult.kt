/*
 * Generic response envelope with a T payload in data, next to msg, code, ok and a string sys_time.
 */
package com.sina.ggt.httpprovider.data.course

data class CourseResult<T>(var msg: String = "",
                           var code: Int = -1,
                           var identify: String = "",
                           var data: T,
                           var sys_time: String,
                           var ok: Boolean)
