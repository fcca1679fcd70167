/*
 * Holds a live room's names, images and numeric status codes, used as the live room info nested
 * inside a course bean.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipLiveRoomInfoBean(
  val image: String? = null,
  val videoActive: Int? = null,
  val coverImage: String? = null,
  val periodName: String? = null,
  val roomType: Int? = null,
  val roomName: String? = null,
  val introduction: String? = null,
  val periodNo: String? = null,
  val status: Int? = null
)
