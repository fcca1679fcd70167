/*
 * A priced option with a nullable discount and old price, and a mutable selection flag.
 */
package com.sina.ggt.httpprovider.data.pay

data class PayItem(
        val goodsId: String,
        val discount:Float?,
        val setText:String,
        val price: Float,
        val oldPrice: Float?,
        var selected: Boolean = false
)
