package com.sina.ggt.httpprovider.data

import com.google.gson.annotations.SerializedName

/**
 * Plate ranking request of the sector service. plateType 1 industry, 2 concept, other region;
 * sortType 1 ascending, 0 descending; start is a row offset.
 */
data class BKPlateRequest(
    @SerializedName("PlateType") val plateType: Int,
    @SerializedName("SortType") val sortType: Int = 0,
    @SerializedName("Flush") val flush: Int = 0,
    @SerializedName("Start") val start: Int = 0,
    @SerializedName("Lmt") val size: Int = 20,
    @SerializedName("SortField") val sortField: Int = 0,
    @SerializedName("Extra") val extra: String? = null
)
