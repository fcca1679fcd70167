/*
 * Request body naming the strategy to delete by its sid, serialized by Gson.
 */
package com.soltetec.newstar.module.multidimensional.bean

import com.google.gson.annotations.SerializedName

data class DeleteStrategy(
    @SerializedName("sid")
    val sid: String = ""
)
