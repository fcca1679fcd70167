package com.sina.ggt.httpprovider.data.pay

/**
 * @desc 查询充值状态返回实体
 */
data class QueryPayModel(
    val goodsNo: String,
    val mainStatus: Int,
    val orderNo: String,
    val phone: String,
    val price: Double,
    val status: Int,
    val subOderNo: String,
    val token: String
)
