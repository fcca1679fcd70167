package com.soltetec.newstar.module.quote.detail.individual.pms

/**
 * 个股画像
 */
data class ProfileData(
        val type: ProfileType,
        val title: String?,
        val content: String?,
        val ydEnum: QuoteSignalType?
)
