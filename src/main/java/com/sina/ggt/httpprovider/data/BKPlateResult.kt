package com.sina.ggt.httpprovider.data

import com.google.gson.annotations.SerializedName

/**
 * A ranked page of plates.
 */
data class BKPlateResult(
    @SerializedName("Datas") val datas: List<BKPlate>? = null
)
