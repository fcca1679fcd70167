/*
 * Holds a product's code, name, market and its list of hot-value points.
 */
package com.sina.ggt.httpprovider.data.plate

data class HotModel(
    var hotPictures: List<HotPicture>? = emptyList(),
    var prodCode: String? = "",
    var prodName: String? = "",
    var prodMarket: String? = "",
    var code: String? = null,
)
