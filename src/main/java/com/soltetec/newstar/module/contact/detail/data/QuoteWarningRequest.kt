/*
 * Carries a token, warning entries and server id for one request.
 */
package com.soltetec.newstar.module.contact.detail.data

data class QuoteWarningRequest(
        var token: String?,
        var warnings: List<QuoteWarningInfo>?,
        var serverId: Int?
)
