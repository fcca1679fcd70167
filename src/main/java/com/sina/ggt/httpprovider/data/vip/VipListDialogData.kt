package com.sina.ggt.httpprovider.data.vip

/***
 * VIP个股，直播，精选弹框数据
 */
data class VipListDialogData(
        val goodsNo: String? = null,
        /**
         * 个股
         */
        val individualStocks: List<VipIndexCourseBean>? = null,
        /**
         * 精选
         */
        val selectionStocks: List<VipIndexCourseBean>? = null,
        /**
         * 直播
         */
        val noLimits: List<VipLiveCourseBean>? = null
)
