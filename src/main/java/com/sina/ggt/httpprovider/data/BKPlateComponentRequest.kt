package com.sina.ggt.httpprovider.data

import com.google.gson.annotations.SerializedName

/**
 * Ranking request of a plate's member stocks; start is a row offset.
 */
data class BKPlateComponentRequest(
    @SerializedName("SortType") val sortType: Int,
    @SerializedName("PlateCode") val plateCode: String,
    @SerializedName("Start") val start: Int = 0,
    @SerializedName("Lmt") val size: Int = 20
)
