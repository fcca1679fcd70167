package com.soltetec.newstar.module.multidimensional.bean

import com.google.gson.annotations.SerializedName

/**
 * 将历史选股条件添加至我的策略
 */
data class AddHistoryNiceStrategy(
    @SerializedName("did")
    val did: String = "",
    @SerializedName("dimensions")
    val dimensions: String = "6"
)
