/*
 * Wraps a HotModel list and total count; omitted arguments give an empty list and zero.
 */
package com.sina.ggt.httpprovider.data.plate

data class PlateHotModel(
        var list: List<HotModel>? = emptyList(),
        var total: Int? = 0
)
