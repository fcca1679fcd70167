/*
 * Holds one VIP package's listing: its goods number, text, image, price strings, course lists by
 * kind, buy count and flags for buying, upgrading and whether the user already holds it.
 */
package com.sina.ggt.httpprovider.data.vip

/**
 * Every property defaults to null, so any subset can be given; the var fields, such as the price
 * strings and flags, can be reassigned after construction.
 */
data class VipListWrapper(
    val goodsNo: String? = null,
    var name: String? = null,
    val introduction: String? = null,
    val image: String? = null,
    var voidPrice: String? = null,
    var originalPrice: String? = null,
    val quotaCourses: List<VipIndexCourseBean>? = null,
    // 课程
    val recordCourses: List<VipRecordCourseBean>? = null,
    // 直播
    val liveCourses: List<VipLiveCourseBean>? = null,
    var buyCount: Int? = null,
    var goodsIsOnGoing: Boolean? = null,
    var activityPriceDesc: String? = null,
    var timeUnit: String? = null,
    var canBuy: Boolean? = null,
    var isCanUpgrade: Boolean? = null,
    var isGoodsPermission: Boolean? = null// 用户是否已有该套餐的权限
)
