package com.sina.ggt.httpprovider.stockpms

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Violation counts of a stock by punishment type; riskType 0 carries the total.
 */
@Keep
class RiskViolationCountNetBean : ArrayList<RiskViolationCountNetBean.Item>() {
    @Keep
    data class Item(
            @SerializedName("riskType")
            val riskType: Int? = null,
            @SerializedName("count")
            val count: Int? = null
    )
}
