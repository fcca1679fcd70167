package com.sina.ggt.httpprovider.data

import com.google.gson.annotations.SerializedName

/**
 * Only plateType must be given; QryTm defaults to 1 and Lmt to 20.
 */
data class BKCloudRequest(
    @SerializedName("PlateType") val plateType: Int,
    val QryTm: Int = 1,
    val Lmt: Int = 20
)
