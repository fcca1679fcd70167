/*
 * Holds one recommended announcement for a security, with its score, tags and publish time.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class AiRecommendItem(
    val AnnouncementId: String = "",
    val EventemotionCommon: String = "",
    val InfoTitle: String = "",
    val Infopubldate: Long = 0L,
    val RID: String = "",
    val Score: String = "",
    val SecuAbbr: String = "",
    val SecuCode: String = "",
    val SecuMarket: String = "",
    val Tags: List<String> = emptyList()
) {

    /**
     * Scales Infopubldate by 1000, so 1700 becomes 1700000, and the default 0 stays 0.
     */
    val time: Long
        get() = Infopubldate * 1000
}
