/*
 * Pairs non-null payment Data with order and sub-order numbers, a token, a status and a connect
 * type.
 */
package com.sina.ggt.httpprovider.data.pay

data class PayModel(
        val data: Data,
        val orderNo: String,
        val payToken: String,
        val status: Int,
        val connectType: String,
        val subOrderNo: String
)
