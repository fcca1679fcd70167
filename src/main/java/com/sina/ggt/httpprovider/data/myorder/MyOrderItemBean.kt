/*
 * Holds one order row: amounts are kept as strings, status as an integer code, and every field is
 * nullable with a null default.
 */
package com.sina.ggt.httpprovider.data.myorder

data class MyOrderItemBean(
        val orderNo: String? = null,
        val goodsNo: String? = null,
        val goodsName: String? = null,
        val realPrice: String? = null,
        val remainingTotal: String? = null,
        val refundPrice: String? = null,
        val refundApplyPrice: String? = null,
        val status: Int? = null,
        val createTime: Long? = null
)
