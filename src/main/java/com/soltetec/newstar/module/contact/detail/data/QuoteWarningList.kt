/*
 * Wraps a nullable list of quote warning entries as one object.
 */
package com.soltetec.newstar.module.contact.detail.data

data class QuoteWarningList(
        var data: List<QuoteWarningInfo>?
)
