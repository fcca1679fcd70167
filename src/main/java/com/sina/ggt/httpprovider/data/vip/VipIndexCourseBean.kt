/*
 * Holds one course entry, with goods and course numbers, display text, price, permission flag,
 * start and expiry times, and optional live room and teacher details.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipIndexCourseBean(
        val goodsNo: String? = null,
        val courseNo: String? = null,
        val name: String? = null,
        val courseType: String? = null,
        val coverImage: String? = null,
        val shortIntroduction: String? = null,
        val price: Double? = null,
        val hasPermission: Boolean? = null,
        val startTime: Long? = null,
        val expireTime: Long? = null,
        val courseLiveRoomInfo: VipLiveRoomInfoBean? = null,
        val courseLiveRoomTeacherInfo: VipTeacherInfoBean? =null
)
