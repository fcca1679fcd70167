package com.sina.ggt.httpprovider.trendtrack

/**
 * A page of the member stocks of an industry plate.
 */
data class IndustryMemberInfo(
    val stocks: List<IndustryMemberInfoItem>? = null
)
