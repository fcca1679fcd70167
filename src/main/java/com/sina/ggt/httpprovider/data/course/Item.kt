/*
 * Pairs a total price with a total purchase volume; both are nullable and default to zero.
 */
package com.sina.ggt.httpprovider.data.course

data class Item(
        val price: Double? = 0.00,//总价
        val volume: Int? = 0//总购买量
)
