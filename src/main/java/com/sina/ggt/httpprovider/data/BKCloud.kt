/*
 * Holds one plate entry; Gson maps its capitalised JSON keys to these fields.
 */
package com.sina.ggt.httpprovider.data

import com.google.gson.annotations.SerializedName

data class BKCloud(
    @SerializedName("PlateEi") val plateEi: String,
    @SerializedName("PlateRate") val plateRate: Double,
    @SerializedName("PlateTuov") val plateTuov: Double,
    @SerializedName("Proportion") val proportion: Double,
    @SerializedName("PlateCode") val plateCode: String,
    @SerializedName("PlateName") val plateName: String
) {
    /**
     * Scales plateRate by 100, so 0.0325 becomes 3.25; recomputed on every read.
     */
    val formatRate: Double
        get() = plateRate * 100
}
