/*
 * Holds one alarm record that Gson reads from JSON, with each property bound to the key named in
 * its annotation.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Alarm(
        @SerializedName("alarmTime")
        val alarmTime: Long? = null,
        @SerializedName("earlyWarningType")
        val earlyWarningType: Int? = null,
        @SerializedName("market")
        val market: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("result")
        val result: String? = null,
        @SerializedName("ruleSubTypeName")
        val ruleSubTypeName: String? = null,
        @SerializedName("ruleType")
        val ruleType: String? = null,
        @SerializedName("symbol")
        val symbol: String? = null
)
