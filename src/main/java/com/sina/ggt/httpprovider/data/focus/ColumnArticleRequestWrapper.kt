/*
 * Holds optional settings for an article query; every field defaults to null.
 */
package com.sina.ggt.httpprovider.data.focus

/**
 * The generated equals and hashCode compare dataType and subjectCodeList by array reference, not
 * content.
 */
data class ColumnArticleRequestWrapper(
        var appCode: String? = null,
        var dataType: IntArray? = null,
        var hasContent: Boolean? = null,
        var hasHitCount: Boolean? = null,
        var hasPraiseCount: Boolean? = null,
        var pageSize: Int? = null,
        var sortTimestamp: Long? = null,
        var subjectCodeList: Array<String>? = null)
