package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The audit opinions risk of a stock: its summary and its history.
 */
@Keep
data class RiskAuditNetBean(
        @SerializedName("info")
        val info: AuditInfo? = null,
        @SerializedName("list")
        val list: List<AuditItem>? = null
)
