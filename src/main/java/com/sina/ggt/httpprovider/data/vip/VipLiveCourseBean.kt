/*
 * Holds one VIP live course's details and nests its live room and teacher data, so a single
 * instance carries everything about the course; every property is nullable and defaults to null,
 * so any subset can be supplied.
 */
package com.sina.ggt.httpprovider.data.vip

/**
 * As a data class, equality, hashing and copy use all sixteen properties.
 */
data class VipLiveCourseBean(
  val goodsNo: String? = null,
  val courseNo: String? = null,
  val name: String? = null,
  val courseType: String? = null,
  val coverImage: String? = null,
  val introductionImage: String? = null,
  val shortIntroduction: String? = null,
  val introduction: String? = null,
  val listImage: String? = null,
  val price: Double? = null,
  val hasPermission: Boolean? = null,
  val startTime: Long? = null,
  val expireTime: Long? = null,
  val refId: String? = null,
  val courseLiveRoomInfo: VipLiveRoomInfoBean? = null,
  val courseLiveRoomTeacherInfo: VipTeacherInfoBean? = null
)
