package com.soltetec.newstar.module.multidimensional.bean

import com.google.gson.annotations.SerializedName

/**
 * 修改策略名称
 */
data class ChangeStrategy(
    @SerializedName("sid")
    val sid: String = "",
    @SerializedName("strategyName")
    val strategyName: String = "",
    @SerializedName("dimensions")
    val dimensions: String = "6"
)
