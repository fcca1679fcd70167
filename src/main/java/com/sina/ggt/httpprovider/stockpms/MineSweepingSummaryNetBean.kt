/*
 * Holds the risk-screening summary for one security as Gson reads it from JSON. Each property is
 * bound to the key named in its SerializedName annotation.
 */
package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the response leaves its
 * property null instead of failing the parse, and callers must handle null for every count and
 * code. Keep stops code shrinking from removing or renaming this class, which reflection still
 * needs.
 */
@Keep
data class MineSweepingSummaryNetBean(
        @SerializedName("auditRisk")
        val auditRisk: Int? = null,
        @SerializedName("goodwillImpairment")
        val goodwillImpairment: Int? = null,
        @SerializedName("highCount")
        val highCount: Int? = null,
        @SerializedName("higherCount")
        val higherCount: Int? = null,
        @SerializedName("highestCount")
        val highestCount: Int? = null,
        @SerializedName("illegalLaw")
        val illegalLaw: Int? = null,
        @SerializedName("liabilityRisks")
        val liabilityRisks: Int? = null,
        @SerializedName("lowCount")
        val lowCount: Int? = null,
        @SerializedName("lowerCount")
        val lowerCount: Int? = null,
        @SerializedName("middleCount")
        val middleCount: Int? = null,
        @SerializedName("restrictedBan")
        val restrictedBan: Int? = null,
        @SerializedName("riskLevel")
        val riskLevel: Int? = null,
        @SerializedName("secuAbbr")
        val secuAbbr: String? = null,
        @SerializedName("secuCode")
        val secuCode: String? = null,
        @SerializedName("risks")
        val risks: Int? = null,
        @SerializedName("indicators")
        val indicators: Int? = null,
        @SerializedName("totalCount")
        val totalCount: Int? = null

)
